package app.eq

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.telvaza.aspen.IProfileCapability
import com.telvaza.aspen.ProfileData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The personal sound profile held on the connected earphone, reached through the Aspen profile
 * capability. Without a capability (no Aspen session) there is no remote profile.
 */
class RemoteProfileManager {

    companion object {
        private const val TAG = "RemoteProfileManager"

        @JvmField
        val lock = Any()

        @JvmField
        var instance: RemoteProfileManager? = null

        @JvmStatic
        fun getInstance(): RemoteProfileManager = synchronized(lock) {
            instance ?: RemoteProfileManager().also { instance = it }
        }
    }

    var capability: IProfileCapability? = null

    val capabilityLiveData = MutableLiveData<Boolean?>()

    private val eventFlow = MutableSharedFlow<ProfileEvent>(replay = 1, extraBufferCapacity = 16)

    /** Remote profile events, the latest replayed to a new collector. */
    val remoteProfileEventFlow: SharedFlow<ProfileEvent> = eventFlow

    fun getRemoteProfile(): ProfileData? = capability?.remoteProfile

    fun getProfile(): ProfileData? = getRemoteProfile()

    /** Sends the profile to the earphone; nothing happens without a capability. */
    fun setProfile(profile: ProfileData) {
        val cap = capability
        if (cap == null) {
            Log.w(TAG, "setProfile: no profile capability.")
            return
        }
        cap.setRemoteProfile(profile.getName())
        eventFlow.tryEmit(NewRemoteProfileEvent(profile, cap.processingOn()))
    }

    fun publish(event: ProfileEvent) {
        eventFlow.tryEmit(event)
    }
}
