/*
 * Holds a process-wide IO coroutine scope and a blocking check of whether the earphone feature is
 * enabled.
 */
package app.earphone.store

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import com.meizu.flyme.policy.sdk.PolicyStateSuspendLambda

object EarphoneCoroutines {
    /**
     * SupervisorJob keeps one failed child from cancelling the others in this scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun checkEarphoneEnabled(context: Context): Boolean {
        // runBlocking holds the calling thread until the lambda finishes. A non-Boolean result
        // throws ClassCastException.
        return runBlocking { with(PolicyStateSuspendLambda(context, 4)) { invoke() } } as Boolean
    }
}
