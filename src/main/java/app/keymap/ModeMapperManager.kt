/*
 * Fills every ModeMapper's texts from string resources. Until refreshAll runs, a known value's
 * text is an empty string. The fixed-setting mappers get explicit id lists. The eight function
 * mappers get ids looked up value by value from one shared table.
 */
package app.keymap

import ai.AiMode
import android.content.Context
import com.meizu.bluetooth.sdk.MzBluetoothManager.FunctionOfEarphone
import com.meizu.earphone.R

/**
 * Reloads the texts of every mapper for one earphone family; null counts as LIVE_AI.
 */
object ModeMapperManager {

    /**
     * Every value held by the function mappers must have an entry here, since getValue throws
     * NoSuchElementException for a missing key.
     */
    private val functionDescs = mapOf(
        FunctionOfEarphone.NONE to R.string.keymap_func_none,
        FunctionOfEarphone.WAKE_UP_AICY to R.string.keymap_func_voice_assistant,
        FunctionOfEarphone.PREVIOUS_SONG to R.string.keymap_func_previous,
        FunctionOfEarphone.NEXT_SONG to R.string.keymap_func_next,
        FunctionOfEarphone.NOISE_CONTROL_MODE to R.string.keymap_func_noise_control,
        FunctionOfEarphone.VOLUME_UP to R.string.keymap_func_volume_up,
        FunctionOfEarphone.VOLUME_DOWN to R.string.keymap_func_volume_down,
        FunctionOfEarphone.PLAY_PAUSE to R.string.keymap_func_play_pause
    )

    @JvmStatic
    fun refreshAll(mode: AiMode?, context: Context) {
        // Of all the texts set below, only the middle off label of the noise-control toggle
        // depends on the family.
        val pandaer = mode == AiMode.PANDAER
        AncToggleMapper.refresh(context, intArrayOf(
            R.string.keymap_anc_noise_reduction,
            if (pandaer) R.string.keymap_anc_off_pandaer else R.string.keymap_anc_off,
            R.string.keymap_anc_transparency))
        AncModeMapper.refresh(context, intArrayOf(R.string.keymap_anc_intelligent, R.string.keymap_anc_deep,
            R.string.keymap_anc_balanced, R.string.keymap_anc_mild))
        SoundEffectMapping.refresh(context, intArrayOf(R.string.keymap_sound_normal, R.string.keymap_sound_lou,
            R.string.keymap_sound_bass, R.string.keymap_sound_custom))
        SoundEffectEqMapper.refresh(context, intArrayOf(R.string.keymap_eq_1, R.string.keymap_eq_2,
            R.string.keymap_eq_3, R.string.keymap_sound_custom))
        HighQualityCodecMapper.refresh(context, intArrayOf(R.string.keymap_codec_aac, R.string.keymap_codec_lhdc))
        ChannelSwapMapper.refresh(context, intArrayOf(R.string.keymap_voice_none, R.string.keymap_voice_male,
            R.string.keymap_voice_female))
        for (mapper in listOf(ButtonMappingFull, ShortcutMapper, ButtonMappingLite, NoiseControlSwitchMapper,
            SinglePinchFuncMapper, DoublePinchFuncMapper, TriplePinchFuncMapper, LongPinchFuncMapper)) {
            // The ids follow each mapper's own order. For example, ShortcutMapper's values give
            // keymap_func_play_pause, _previous, _next, _voice_assistant and then _none.
            mapper.refresh(context, IntArray(mapper.values.size) { functionDescs.getValue(mapper.values[it]) })
        }
    }
}
