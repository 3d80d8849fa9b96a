package store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import app.earphone.store.DataStoreHolder
import com.meizu.flyme.policy.sdk.PreferenceFlow
import kotlinx.coroutines.flow.Flow

/** Whether the one-time high-quality audio tip is still to be shown (true until it is shown). */
val HIGH_QUALITY_TIPS = booleanPreferencesKey("high_quality_tips")

/** The app's DataStore ("earphone_datastore"). */
val Context.dataStore: DataStore<Preferences>
    get() = DataStoreHolder.getDataStore(this)

/** HIGH_QUALITY_TIPS as stored, true when absent (PreferenceFlow's high_quality_tips case). */
@Suppress("UNCHECKED_CAST")
fun Context.getDisplayHighQualityTips(): Flow<Boolean> =
    PreferenceFlow(dataStore.data, 7) as Flow<Boolean>
