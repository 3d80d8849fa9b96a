package app.earphone.calibration

import android.util.Log
import app.eq.ProfileAddedEvent
import app.eq.ProfileEvent
import calibration.ProfileSavedEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Profile events seen by the hearing test, chosen by kind: 0 the local profile service (a new
 * profile means the test's profile was saved), 1 the earphone's profile (only logged).
 */
class DeviceItemTypeMapping(private val viewModel: CalibrationViewModel, private val kind: Int) :
    FlowCollector<ProfileEvent> {

    override suspend fun emit(value: ProfileEvent) {
        Log.i(CalibrationViewModel.TAG, "Profile event $value received.")
        if (kind == 0 && value is ProfileAddedEvent) {
            viewModel.sendEvent(ProfileSavedEvent)
        }
    }
}
