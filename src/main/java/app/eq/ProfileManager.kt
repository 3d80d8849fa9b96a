/*
 * Keeps the list of profiles from the Aspen profile service in LiveData, sorted oldest first. The
 * single instance is created lazily under lock by getInstance. On construction, if the profile
 * service is supported, it registers a ProfileObserver of kind 1 and loads the profiles at once.
 * Since refreshProfiles sets LiveData.value, the first getInstance call and every refresh must run
 * on the main thread.
 */
package app.eq

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.telvaza.aspen.Aspen
import com.telvaza.aspen.ProfileData
import com.telvaza.aspen.ProfileDataList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ProfileManager {
    /**
     * Replays the last 20 events to new collectors and has 20 further buffer slots.
     */
    val eventFlow = MutableSharedFlow<ProfileEvent>(20, 20)
    val profileStateFlow = eventFlow.asSharedFlow()
    val profilesLiveData = MutableLiveData<ProfileDataList>()
    val mainHandler = Handler(Looper.getMainLooper())
    var profileObserver: ProfileObserver? = null

    companion object {
        private const val TAG = "c"

        @JvmField
        val lock = Any()

        @JvmField
        var instance: ProfileManager? = null

        /** Profiles oldest first. */
        @JvmField
        val byCreation: Comparator<ProfileData> = compareBy { it.createdTimestamp }

        @JvmStatic
        fun getInstance(): ProfileManager = synchronized(lock) {
            // The lock keeps two threads from each building a manager and registering two
            // observers.
            instance ?: ProfileManager().also { instance = it }
        }
    }

    init {
        if (Aspen.getManager().supportsProfileService()) {
            val observer = ProfileObserver(1, this)
            profileObserver = observer
            Aspen.getManager().getProfileService().addObserver(observer)
            refreshProfiles()
        } else {
            Log.e(TAG, "Aspen does not support APS, no need for profile service processing")
        }
    }

    fun refreshProfiles() {
        val profiles = Aspen.getManager().getProfileService().profiles

        if (profiles.size > 1) {
            // Sorts the service's list in place by createdTimestamp.
            profiles.sortWith(byCreation)
        }

        for (profile in profiles) {
            Log.v(TAG, "Aspen profile found: ${profile.name}. id: ${profile.id}")
        }

        profilesLiveData.value = profiles
    }
}
