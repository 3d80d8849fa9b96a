/*
 * Puts a rendered Spanned into a DynamicTextView, through the view's Markwon instance when
 * markdown is enabled and one is set, and through setText otherwise.
 */
package app.callbacks;

import android.text.Spanned;

import com.meizu.common.text.DynamicTextView;

import io.noties.markwon.Markwon;

public final class TextViewRenderer {
    public final DynamicTextView textView;

    public TextViewRenderer(DynamicTextView view) {
        textView = view;
    }

    public final void render(Spanned spanned) {
        if (textView.markdownEnabled) {
            Markwon markwon = textView.markwon;
            if (markwon != null) {
                markwon.setParsedMarkdown(textView, spanned);
            } else {
                textView.setText(spanned);
            }
        } else {
            textView.setText(spanned);
        }
    }
}
