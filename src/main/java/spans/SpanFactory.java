package spans;

/**
 * Makes the span that draws one emoji of a text.
 */
public interface SpanFactory {
}
