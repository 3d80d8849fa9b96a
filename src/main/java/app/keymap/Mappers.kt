/*
 * Each object lists the raw values of one earphone setting in picker order, so a position in a
 * list or dialog converts to the value that is stored or sent, and back again.
 * ModeMapperManager.refreshAll gives each object one text per position, in this same order. Moving
 * a value here without moving its text there pairs values with the wrong labels.
 */
package app.keymap

import com.meizu.bluetooth.sdk.MzBluetoothManager.EqMode
import com.meizu.bluetooth.sdk.MzBluetoothManager.FunctionOfEarphone
import com.meizu.bluetooth.sdk.MzBluetoothManager.HarmanSoundEffectMode
import com.meizu.bluetooth.sdk.MzBluetoothManager.HighQualityAudioMode
import com.meizu.bluetooth.sdk.MzBluetoothManager.NoiseControlMode
import com.meizu.bluetooth.sdk.MzBluetoothManager.NoiseReductionMode
import com.meizu.bluetooth.sdk.MzBluetoothManager.SoundAdjustmentMode

// The three noise-control buttons in screen order: left, center, right.
object AncToggleMapper : ModeMapper(intArrayOf(
    NoiseControlMode.NOISE_REDUCTION_MODE, NoiseControlMode.TURNING_OFF, NoiseControlMode.TRANSPARENCY_MODE))

/**
 * Noise-reduction strengths; refreshAll labels them intelligent, deep, balanced and mild, in this
 * order.
 */
object AncModeMapper : ModeMapper(intArrayOf(
    NoiseReductionMode.INTELLIGENT_NOISE_REDUCTION, NoiseReductionMode.DEEP_NOISE_REDUCTION,
    NoiseReductionMode.BALANCED_NOISE_REDUCTION, NoiseReductionMode.MILD_NOISE_REDUCTION))

// HARMAN_SOUND_EFFECT (3) is the custom sound: it opens the custom EQ flow instead of being sent.
object SoundEffectMapping : ModeMapper(intArrayOf(
    SoundAdjustmentMode.NORMAL_SOUND_EFFECT, SoundAdjustmentMode.LOU_SOUND_EFFECT,
    SoundAdjustmentMode.STRONG_BASS_EFFECT, SoundAdjustmentMode.HARMAN_SOUND_EFFECT))

/**
 * EQ presets; the last one, EQ_MODE_USER, gets the same custom-sound text as the last entry of
 * SoundEffectMapping.
 */
object SoundEffectEqMapper : ModeMapper(intArrayOf(
    EqMode.EQ_MODE_1, EqMode.EQ_MODE_2, EqMode.EQ_MODE_3, EqMode.EQ_MODE_USER))

/**
 * Two codec values; any other value the earphone reports has no position here, so getIndexByValue
 * and getDesc give null for it.
 */
object HighQualityCodecMapper : ModeMapper(intArrayOf(HighQualityAudioMode.ACC, HighQualityAudioMode.LHDC))

// The custom sound's voice choice, in the order of R.array.cst_harman_gender_array.
object ChannelSwapMapper : ModeMapper(intArrayOf(
    HarmanSoundEffectMode.NONE, HarmanSoundEffectMode.MALE, HarmanSoundEffectMode.FEMALE))

// Tap shortcuts: the functions offered for each gesture.
object ButtonMappingFull : ModeMapper(intArrayOf(
    FunctionOfEarphone.PLAY_PAUSE, FunctionOfEarphone.PREVIOUS_SONG, FunctionOfEarphone.NEXT_SONG,
    FunctionOfEarphone.VOLUME_UP, FunctionOfEarphone.VOLUME_DOWN, FunctionOfEarphone.WAKE_UP_AICY,
    FunctionOfEarphone.NOISE_CONTROL_MODE, FunctionOfEarphone.NONE))

/**
 * A shorter tap list without the volume and noise-control functions; like every function list
 * here, it ends with NONE.
 */
object ShortcutMapper : ModeMapper(intArrayOf(
    FunctionOfEarphone.PLAY_PAUSE, FunctionOfEarphone.PREVIOUS_SONG, FunctionOfEarphone.NEXT_SONG,
    FunctionOfEarphone.WAKE_UP_AICY, FunctionOfEarphone.NONE))

/**
 * Has no PLAY_PAUSE, so that value finds no position or text in this list.
 */
object ButtonMappingLite : ModeMapper(intArrayOf(
    FunctionOfEarphone.PREVIOUS_SONG, FunctionOfEarphone.NEXT_SONG, FunctionOfEarphone.VOLUME_UP,
    FunctionOfEarphone.VOLUME_DOWN, FunctionOfEarphone.NONE))

object NoiseControlSwitchMapper : ModeMapper(intArrayOf(
    FunctionOfEarphone.NOISE_CONTROL_MODE, FunctionOfEarphone.WAKE_UP_AICY, FunctionOfEarphone.NONE))

// Pinch gestures of the PANDAER family.
object SinglePinchFuncMapper : ModeMapper(intArrayOf(
    FunctionOfEarphone.PLAY_PAUSE, FunctionOfEarphone.NEXT_SONG, FunctionOfEarphone.NONE))

/**
 * Double pinch starts with NEXT_SONG, so position 0 means next song here but play/pause in
 * SinglePinchFuncMapper.
 */
object DoublePinchFuncMapper : ModeMapper(intArrayOf(
    FunctionOfEarphone.NEXT_SONG, FunctionOfEarphone.PREVIOUS_SONG, FunctionOfEarphone.PLAY_PAUSE,
    FunctionOfEarphone.NONE))

object TriplePinchFuncMapper : ModeMapper(intArrayOf(
    FunctionOfEarphone.PREVIOUS_SONG, FunctionOfEarphone.NEXT_SONG, FunctionOfEarphone.WAKE_UP_AICY,
    FunctionOfEarphone.NONE))

object LongPinchFuncMapper : ModeMapper(intArrayOf(
    FunctionOfEarphone.NOISE_CONTROL_MODE, FunctionOfEarphone.WAKE_UP_AICY, FunctionOfEarphone.NONE))
