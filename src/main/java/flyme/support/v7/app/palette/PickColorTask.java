/*
 * Runnable that applies a preset color to a laid-out ColorPickerView and then broadcasts that
 * color.
 */
package flyme.support.v7.app.palette;

public final class PickColorTask implements Runnable {
    public final ColorPickerView pickView;
    public final int color;

    public PickColorTask(ColorPickerView pickView, int color) {
        this.pickView = pickView;
        this.color = color;
    }

    @Override
    public final void run() {
        int initMark = ColorPickerView.INIT_MARK;
        float[] hueHsv = new float[3];
        android.graphics.Color.colorToHSV(this.color, hueHsv);
        float hue = hueHsv[0];
        if (hue >= 0.0F) {
            // The thumb goes on the ring at the hue's angle: hue 180 gives cos -1 and sin 0, so
            // the thumb sits radius px left of the center.
            this.pickView.thumbX = (float) ((double) this.pickView.centerX + (double) this.pickView.radius * Math.cos(Math.toRadians((double) hue)));
            this.pickView.thumbY = (float) ((double) this.pickView.centerY + (double) this.pickView.radius * Math.sin(Math.toRadians((double) hue)));
        }

        float[] pureHsv = new float[3];
        android.graphics.Color.colorToHSV(this.color, pureHsv);
        pureHsv[1] = 1.0F;
        pureHsv[2] = 1.0F;
        // The ring keeps only the pure hue, while the disc shows the exact preset. The stored
        // saturation and value become what later slider changes are combined with.
        this.pickView.currentColor = android.graphics.Color.HSVToColor(pureHsv);
        this.pickView.centerPaint.setColor(this.color);
        float[] saturationHsv = new float[3];
        android.graphics.Color.colorToHSV(this.color, saturationHsv);
        this.pickView.saturation = saturationHsv[1];
        float[] brightnessHsv = new float[3];
        android.graphics.Color.colorToHSV(this.color, brightnessHsv);
        this.pickView.brightness = brightnessHsv[2];
        this.pickView.invalidate();
        // The broadcast is posted to run after this task, so the sliders retint and move their
        // thumbs to the preset.
        this.pickView.post(new ColorBroadcastTask(this.color));
    }
}
