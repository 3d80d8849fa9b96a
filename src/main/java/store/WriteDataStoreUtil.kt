package store

import android.content.Context
import app.earphone.store.DataStoreWriteLambda
import kotlinx.coroutines.coroutineScope

object WriteDataStoreUtil {

    /**
     * Saves the privacy-policy answer in the app's data store; returns once it is written.
     */
    suspend fun setUserAgreeWithPrivacyPolicy(context: Context, agree: Boolean) = coroutineScope {
        DataStoreWriteLambda(context, agree, 0).invoke(this)
    }
}
