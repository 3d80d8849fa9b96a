package state

import java.lang.ref.Reference

/**
 * Process-wide state shared by the account binding and the app-update flow.
 */
object GlobalState {
    /** The binding listener waiting for a result, if any. */
    @JvmField
    var bindListenerRef: Reference<*>? = null

    /** The last app-update state reported (0: the offered version is skipped). */
    @JvmField
    var updateState = -1

    @JvmStatic
    fun notifyUpdateState(state: Int) {
        updateState = state
    }
}
