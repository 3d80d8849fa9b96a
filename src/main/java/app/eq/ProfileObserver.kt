package app.eq

import android.util.Log
import app.eq.curve.SmoothCurve
import app.eq.curve.StepCurve
import com.telvaza.aspen.Aspen
import com.telvaza.aspen.IEqualizerCapability
import com.telvaza.aspen.IPropertyObserver
import com.telvaza.aspen.IProfileService

/**
 * Aspen property observer, chosen by kind: 0 for the EqualizerController (equalizer capability:
 * a saved curve is reported as SmoothCurve, any other change as StepCurve), 1 for the
 * ProfileManager (profile service: the profile list is read again and the change published).
 * Aspen may call from its own thread, so the work is posted to the main thread.
 */
class ProfileObserver(private val kind: Int, private val owner: Any) : IPropertyObserver() {

    override fun propertyChanged(key: String, value: String) {
        Log.d("TWS:ProfileObserver", "propertyChanged key:$key")
        when (kind) {
            0 -> {
                val controller = owner as EqualizerController
                controller.mainHandler.post {
                    controller.refresh()
                    val event = if (key == IEqualizerCapability.getObservableEventSaveConfirmation()) {
                        SmoothCurve.INSTANCE
                    } else {
                        StepCurve.INSTANCE
                    }
                    controller.eventFlow.tryEmit(event)
                }
            }

            else -> {
                val manager = owner as ProfileManager
                manager.mainHandler.post {
                    manager.refreshProfiles()
                    // value names the profile the event is about
                    val profile = Aspen.getManager().profileService.getProfile(value)
                    val event = when {
                        profile == null -> null
                        key == IProfileService.getObservableEventProfileAdded() -> ProfileAddedEvent(profile)
                        key == IProfileService.getObservableEventProfileRemoved() -> ProfileRemovedEvent(profile)
                        key == IProfileService.getObservableEventProfileName() -> ProfileNameChangedEvent(profile)
                        else -> null
                    }
                    event?.let { manager.eventFlow.tryEmit(it) }
                }
            }
        }
    }
}
