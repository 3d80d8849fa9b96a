package app.earphone.store

import android.content.Context
import a9.b0
import a9.i0_2
import a9.q1_2
import com.meizu.flyme.policy.sdk.PolicyStateSuspendLambda

object EarphoneCoroutines {
    val scope = b0.a(q1_2() + i0_2.b)

    fun checkEarphoneEnabled(context: Context): Boolean {
        // A non-Boolean result fails this cast with ClassCastException.
        return b0.m(PolicyStateSuspendLambda(context, null, 4)) as Boolean
    }
}
