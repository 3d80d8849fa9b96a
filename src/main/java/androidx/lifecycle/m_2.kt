/*
 * Maps a lifecycle state to the event that leaves or reaches it, returning null where no such
 * event exists.
 */
package androidx.lifecycle

public object m_2 {
    /**
     * Downward event out of the state; for example, STARTED gives ON_STOP, which leads to CREATED.
     */
    @JvmStatic
    public fun a(state: Lifecycle.State): Lifecycle.Event? {
        return when (state) {
            Lifecycle.State.CREATED -> Lifecycle.Event.ON_DESTROY
            Lifecycle.State.STARTED -> Lifecycle.Event.ON_STOP
            Lifecycle.State.RESUMED -> Lifecycle.Event.ON_PAUSE
            else -> null
        }
    }

    /**
     * Upward event out of the state; for example, STARTED gives ON_RESUME.
     */
    @JvmStatic
    public fun b(state: Lifecycle.State): Lifecycle.Event? {
        return when (state) {
            Lifecycle.State.INITIALIZED -> Lifecycle.Event.ON_CREATE
            Lifecycle.State.CREATED -> Lifecycle.Event.ON_START
            Lifecycle.State.STARTED -> Lifecycle.Event.ON_RESUME
            else -> null
        }
    }

    /**
     * Upward event that arrives at the state; for example, STARTED gives ON_START.
     */
    @JvmStatic
    public fun c(state: Lifecycle.State): Lifecycle.Event? {
        return when (state) {
            Lifecycle.State.CREATED -> Lifecycle.Event.ON_CREATE
            Lifecycle.State.STARTED -> Lifecycle.Event.ON_START
            Lifecycle.State.RESUMED -> Lifecycle.Event.ON_RESUME
            else -> null
        }
    }
}
