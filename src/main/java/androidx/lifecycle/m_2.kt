package androidx.lifecycle

public object m_2 {
    /**
     * Event that leaves a state downward, e.g. STARTED gives ON_STOP. Any other state gives null.
     */
    @JvmStatic
    public fun a(state: p_2): o_2? {
        return when (state) {
            p_2.CREATED -> o_2.ON_DESTROY
            p_2.STARTED -> o_2.ON_STOP
            p_2.RESUMED -> o_2.ON_PAUSE
            else -> null
        }
    }

    /**
     * Event that leaves a state upward, e.g. CREATED gives ON_START.
     */
    @JvmStatic
    public fun b(state: p_2): o_2? {
        return when (state) {
            p_2.INITIALIZED -> o_2.ON_CREATE
            p_2.CREATED -> o_2.ON_START
            p_2.STARTED -> o_2.ON_RESUME
            else -> null
        }
    }

    /**
     * Event that arrives at a state going up, e.g. STARTED is reached by ON_START.
     */
    @JvmStatic
    public fun c(state: p_2): o_2? {
        return when (state) {
            p_2.CREATED -> o_2.ON_CREATE
            p_2.STARTED -> o_2.ON_START
            p_2.RESUMED -> o_2.ON_RESUME
            else -> null
        }
    }
}
