/*
 * Supplies parts of ShortcutActivity's view-model setup as a no-argument function: branch 0 gives
 * the default factory, 1 the ViewModelStore, and any other branch the default CreationExtras.
 */
package shortcut

import com.meizu.earphone.biz.shortcut.ShortcutActivity
import kotlin.jvm.internal.Lambda

class ShortcutOwnerGetter(
    private val activity: ShortcutActivity,
    private val branch: Int
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        when (branch) {
            0 -> return activity.getDefaultViewModelProviderFactory()
            1 -> return activity.getViewModelStore()
            else -> return activity.getDefaultViewModelCreationExtras()
        }
    }
}
