/*
 * Broadcasts the picker's currentColor, read when the task runs rather than when it is created, to
 * every registered listener.
 */
package flyme.support.v7.app.palette;

public final class PickerColorNotifyTask implements Runnable {
    public final ColorPickerView pickView;

    public PickerColorNotifyTask(ColorPickerView pickView) {
        this.pickView = pickView;
    }

    @Override
    public final void run() {
        int initMark = ColorPickerView.INIT_MARK;
        ColorListenerRegistry.getInstance().notifyColorChanged(this.pickView.currentColor);
    }
}
