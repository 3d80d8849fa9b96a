package registry

import java.lang.ref.WeakReference
import java.util.LinkedList

/**
 * The ValueChangeListeners AppUtils.updateValue notifies, held weakly; guarded by this class's lock.
 */
object ListenerRegistry {
    @JvmField
    var listeners: LinkedList<WeakReference<*>>? = null
}
