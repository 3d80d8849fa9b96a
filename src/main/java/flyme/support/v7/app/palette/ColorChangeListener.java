/*
 * Callbacks that palette views receive when the chosen hue, saturation or brightness changes.
 */
package flyme.support.v7.app.palette;

public interface ColorChangeListener {
    void onColorChanged(int color);

    void onSaturationChanged(float saturation);

    void onBrightnessChanged(float brightness);
}
