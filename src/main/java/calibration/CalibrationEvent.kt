package calibration

/**
 * What the hearing test reports to its screen, sent through CalibrationViewModel.events and handled
 * by FlowEventCollector for HearingCalibrationFragment.
 */
sealed class CalibrationEvent

/** A tone plays: progress is tonesCount of frequencyCount. */
data class TonePlayingEvent(
    val isFirstToneOfCalibration: Boolean,
    val frequencyCount: Int,
    val tonesCount: Int,
) : CalibrationEvent()

/** The tone stopped; answers are not taken until the next one. */
data class ToneSilentEvent(val currentToneIndex: Int, val tonesCount: Int) : CalibrationEvent()

data class FrequencyCompleteEvent(val frequencyCompleteIndex: Int) : CalibrationEvent()

data class ChannelCompleteEvent(val channelCompleteIndex: Int) : CalibrationEvent()

object CalibrationCompleteEvent : CalibrationEvent()

object CalibrationInterruptedEvent : CalibrationEvent()

object CalibrationDisconnectedEvent : CalibrationEvent()

object PeerDisconnectedEvent : CalibrationEvent()

object ReconnectSuccessEvent : CalibrationEvent()

object ReconnectFailedEvent : CalibrationEvent()

/** The profile made from the test was saved. */
object ProfileSavedEvent : CalibrationEvent()

/** A bud was taken out, so the test stops. */
object CalibrationStopEvent : CalibrationEvent()
