/*
 * Callback that ListenerFragment invokes from its own onResume.
 */
package app.lifecycle;

public interface ResumeListener {
    void onResume();
}
