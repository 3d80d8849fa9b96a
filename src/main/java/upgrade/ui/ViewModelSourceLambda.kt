/*
 * Returns one view-model source from the activity by type: 0 the default factory, 1 the store, any
 * other value the default creation extras.
 */
package upgrade.ui

import com.meizu.earphone.biz.upgrade.activity.UpMainActivity

class ViewModelSourceLambda(
    private val activity: UpMainActivity,
    private val type: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }

}
