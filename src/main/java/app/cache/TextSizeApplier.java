/*
 * Callbacks autoSizeText uses to set a candidate size and then remeasure.
 */
package app.cache;

import android.widget.TextView;

public interface TextSizeApplier {
    void measure(TextView textView, int i, int i2);

    void setTextSize(TextView textView, float f);
}
