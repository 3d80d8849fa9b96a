package views

import android.view.View

/**
 * Holds one view of a screen (payload) for the state it shows; kind names the screen part.
 */
class StateHandlerView(val kind: Int, val payload: Any) {
    val root: View
        get() = payload as View
}
