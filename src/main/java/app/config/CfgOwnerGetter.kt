/*
 * Supplies parts of CfgActivity's view-model setup as a no-argument function: branch 0 returns its
 * ViewModelStore, and any other branch returns its default CreationExtras, read on each call.
 */
package app.config

import com.meizu.earphone.biz.configuration.activity.CfgActivity
import kotlin.jvm.internal.Lambda

class CfgOwnerGetter(
    private val activity: CfgActivity,
    private val branch: Int
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        when (branch) {
            0 -> return activity.getViewModelStore()
            else -> return activity.getDefaultViewModelCreationExtras()
        }
    }
}
