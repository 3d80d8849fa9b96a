/*
 * Returns one of three view-model inputs of the activity when invoked: caseId 0 gives its default
 * factory, 1 gives its view model store, and any other value gives its default creation extras.
 */
package observer

import com.meizu.earphone.biz.scan.activity.ScanDeviceListActivity

/**
 *  按 caseId 分别获取 activity 的 ViewModelProvider.Factory、ViewModelStore 以及 CreationExtras
 */
class ActivityViewModelSource(val activity: ScanDeviceListActivity, val caseId: Int) :
    () -> Any {
    override fun invoke(): Any {
        when (caseId) {
            0 -> {
                return activity.defaultViewModelProviderFactory
            }
            1 -> {
                return activity.viewModelStore
            }
            else -> return activity.defaultViewModelCreationExtras
        }
    }
}
