/*
 * Passes the fragment's onResume on to every registered ResumeListener.
 */
package app.lifecycle;

import android.app.Fragment;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class ListenerFragment extends Fragment {

    /**
     * Weakly keyed set: a listener that nothing else references drops out by itself, so
     * registering needs no matching removal.
     */
    public final Set<ResumeListener> listeners =
            Collections.newSetFromMap(new WeakHashMap<ResumeListener, Boolean>());
    public final Object lock = new Object();

    @Override
    public final void onResume() {
        super.onResume();
        // WeakHashMap is unsynchronized, so iteration holds the lock to guard against code that
        // changes the set while holding the same lock.
        synchronized (lock) {
            for (ResumeListener resumeListener : listeners) {
                if (resumeListener != null) {
                    resumeListener.onResume();
                }
            }
        }
    }
}
