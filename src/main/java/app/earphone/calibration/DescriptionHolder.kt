/*
 * Each tonePlaying call stores the progress indices, and the callbacks that carry no data read
 * them back. These are toneNotPlaying, channelComplete and frequencyComplete, which send the
 * latest stored values in their events. Aborts are logged and also sent on to the view model,
 * while downtime is only logged.
 */
package app.earphone.calibration

import android.util.Log
import calibration.CalibrationCompleteEvent
import calibration.CalibrationInterruptedEvent
import calibration.ChannelCompleteEvent
import calibration.FrequencyCompleteEvent
import calibration.PeerDisconnectedEvent
import calibration.ReconnectSuccessEvent
import calibration.ToneSilentEvent
import calibration.TonePlayingEvent
import com.telvaza.aspen.CalibrationCapabilityAbortReason
import com.telvaza.aspen.CalibrationCapabilityProgressData
import com.telvaza.aspen.ICalibrationCapabilityCallbacks

/**
 * Callbacks of the Aspen calibration capability, turned into events of the view model.
 */
class DescriptionHolder(private val viewModel: CalibrationViewModel) : ICalibrationCapabilityCallbacks() {
    /**
     * These indices hold the values from the latest tonePlaying call. They all start at 0, so a
     * toneNotPlaying before any tone sends ToneSilentEvent(0, 0).
     */
    private var frequencyIndex = 0
    private var channelIndex = 0
    private var toneIndex = 0
    private var toneCount = 0

    override fun peerConnected() {
        viewModel.sendEvent(ReconnectSuccessEvent)
    }

    override fun toneNotPlaying() {
        viewModel.sendEvent(ToneSilentEvent(toneIndex, toneCount))
    }

    override fun tonePlaying(progress: CalibrationCapabilityProgressData) {
        frequencyIndex = progress.frequency_index.toInt()
        channelIndex = progress.channel_index.toInt()
        toneIndex = progress.intensity_index.toInt()
        toneCount = progress.intensity_count.toInt()
        // This is true only at frequency 0, channel 0 and intensity 0. For example, indices (0, 0,
        // 0) give true, and (1, 0, 0) give false.
        val first = frequencyIndex == 0 && channelIndex == 0 && toneIndex == 0
        viewModel.sendEvent(TonePlayingEvent(first, progress.frequency_count.toInt(), frequencyIndex))
    }

    override fun aborted(reason: CalibrationCapabilityAbortReason) {
        Log.i(CalibrationViewModel.TAG, "Calibration aborted: $reason")
        viewModel.sendEvent(CalibrationInterruptedEvent)
    }

    override fun interruptedPeerDisconnected() {
        viewModel.sendEvent(PeerDisconnectedEvent)
    }

    /**
     * The channel index comes from the latest tonePlaying call, so it names the channel whose
     * tones came before this callback.
     */
    override fun channelComplete() {
        viewModel.sendEvent(ChannelCompleteEvent(channelIndex))
    }

    override fun frequencyComplete() {
        viewModel.sendEvent(FrequencyCompleteEvent(frequencyIndex))
    }

    override fun calibrationComplete() {
        viewModel.sendEvent(CalibrationCompleteEvent)
    }

    override fun calibrationDowntime() {
        Log.i(CalibrationViewModel.TAG, "Calibration downtime.")
    }
}
