package app.eq

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.d0_2
import app.util.FileUtils
import com.telvaza.aspen.Aspen
import kotlinx.coroutines.flow.o_2
import kotlinx.coroutines.flow.t_2

class ProfileManager {
    val eventFlow = t_2.b(20, 20, 4)
    val profileStateFlow = o_2(eventFlow, 0)
    val profilesLiveData = d0_2()
    val mainHandler = Handler(Looper.getMainLooper())
    var profileObserver: ProfileObserver? = null

    companion object {
        private const val TAG = "c"

        var instance: ProfileManager? = null
            private set

        private val cache = FileUtils(24)
    }

    /**
     * Observer registration and the first refresh happen only when the profile service is
     * supported.
     */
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

        // Sorts the service's list in place; lists of zero or one are left as is.
        if (profiles.size > 1) {
            profiles.sortWith(com.google.android.material.internal.l(2))
        }

        for (profile in profiles) {
            Log.v(TAG, "Aspen profile found: ${profile.name}. id: ${profile.id}")
        }

        // Publishes the sorted list after logging each profile.
        profilesLiveData.h(profiles)
    }
}
