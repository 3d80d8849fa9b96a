/*
 * Callbacks a player uses to report playback state changes and progress values.
 */
package app.earphone;

public interface ProgressListener {

    public void onStart();
    public void onProgress(float progress);
    public void onPause();
    public void onResume();
    public void onStop();

}
