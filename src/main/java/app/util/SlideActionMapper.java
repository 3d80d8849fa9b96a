package app.util;

/**
 * A corner size that CornerSizeAdjuster passes through unchanged.
 */
public interface SlideActionMapper extends Request2 {
}
