package androidx.lifecycle

import android.app.Activity
import android.os.Bundle

/**
 * Only onActivityCreated is overridden; every other callback is inherited from
 * EmptyActivityLifecycleCallbacks.
 */
@Suppress("EXPOSED_SUPER_CLASS")
class s_2 : EmptyActivityLifecycleCallbacks() {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ReportFragment.injectIfNeededIn(activity)
    }
}
