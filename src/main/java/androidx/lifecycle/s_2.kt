package androidx.lifecycle

import android.app.Activity
import android.os.Bundle

/**
 * Only onActivityCreated is overridden; every other callback is inherited from h_2.
 */
class s_2 : h_2() {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Reading the field makes sure p0_2 is initialised before the call below.
        p0_2.a
        n0_2.b(activity)
    }
}
