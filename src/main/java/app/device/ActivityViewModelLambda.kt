package app.device

import com.meizu.earphone.biz.deviceList.activity.DeviceListActivity

import kotlin.jvm.internal.Lambda

// Supplies the activity's ViewModel factory, store or creation extras, chosen by `kind`.
class ActivityViewModelLambda(
    val activity: DeviceListActivity,
    val kind: Int
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {

        // Any kind other than 0 or 1 yields the creation extras, so an unknown value never throws.
        when (kind) {
            0 -> return activity.defaultViewModelProviderFactory
            1 -> return activity.viewModelStore
            else -> return activity.defaultViewModelCreationExtras
        }
    }
}
