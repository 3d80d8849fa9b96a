/*
 * Delivers one playback event from a TestAudioPlayer to its ProgressListener, with mode choosing
 * the event: 0 stop, 1 start, 2 pause, anything else resume. The listener is read from owner when
 * run executes, not when the runnable is built, so whichever listener is set at that moment gets
 * the call, and a null listener makes the run do nothing.
 */
package app.earphone;

public final class ListenerRunnable implements Runnable {

    public final int mode;
    public final TestAudioPlayer owner;

    public ListenerRunnable(TestAudioPlayer owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        TestAudioPlayer owner = this.owner;
        switch (mode) {
            case 0: {
                ProgressListener listener = owner.listener;
                if (listener != null) {
                    listener.onStop();
                }
                break;
            }
            case 1: {
                ProgressListener listener = owner.listener;
                if (listener != null) {
                    listener.onStart();
                }
                break;
            }
            case 2: {
                ProgressListener listener = owner.listener;
                if (listener != null) {
                    listener.onPause();
                }
                break;
            }
            default: {
                ProgressListener listener = owner.listener;
                if (listener != null) {
                    listener.onResume();
                }
                break;
            }
        }
    }
}
