package content;

/**
 * What an update display shows: title, summary, message, the three button texts, and the
 * listener that hears the choice (an ActionChoiceListener).
 */
public final class DialogContent {
    public final Object title;
    public final Object summary;
    public final Object message;
    public final Object positiveText;
    public final Object negativeText;
    public final Object neutralText;
    public final Object listener;

    public DialogContent(Object title, Object summary, Object message, Object positiveText,
            Object negativeText, Object neutralText, Object listener) {
        this.title = title;
        this.summary = summary;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.neutralText = neutralText;
        this.listener = listener;
    }
}
