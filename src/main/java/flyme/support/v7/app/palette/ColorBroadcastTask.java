/*
 * Runnable that, when run, passes its stored color to every listener in the shared registry
 * through notifyColorChanged.
 */
package flyme.support.v7.app.palette;

public final class ColorBroadcastTask implements Runnable {
    public final int color;

    public ColorBroadcastTask(int color) {
        this.color = color;
    }

    @Override
    public final void run() {
        int initMark = ColorPickerView.INIT_MARK;
        ColorListenerRegistry.getInstance().notifyColorChanged(this.color);
    }
}
