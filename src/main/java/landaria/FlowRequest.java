package landaria;

/**
 * What a FlowDispatcher is asked to serve; it carries nothing of its own.
 */
public final class FlowRequest {
}
