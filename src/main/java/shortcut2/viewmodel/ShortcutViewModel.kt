package shortcut2.viewmodel

import androidx.lifecycle.ViewModel
import app.keymap.ButtonMappingFull
import app.keymap.ButtonMappingLite
import app.keymap.NoiseControlSwitchMapper
import app.keymap.ShortcutMapper
import shortcut2.ShortcutViewData

/**
 * The tap-shortcut screen's rows and the function value of each gesture on each ear. The update
 * methods take a mapper index and keep the mapper's value: single press uses ButtonMappingFull,
 * double ShortcutMapper, triple ButtonMappingLite and long press NoiseControlSwitchMapper.
 */
class ShortcutViewModel : ViewModel() {
    val items = ArrayList<ShortcutViewData>()

    var isLeftSide: Boolean = true

    var leftSingleClick: Int? = null
    var rightSingleClick: Int? = null
    var leftDoubleClick: Int? = null
    var rightDoubleClick: Int? = null
    var leftTripleClick: Int? = null
    var rightTripleClick: Int? = null
    var leftLongPress: Int? = null
    var rightLongPress: Int? = null

    fun updateFullMappingSelection(index: Int, isLeft: Boolean) {
        val value = ButtonMappingFull.valueAt(index)
        if (isLeft) leftSingleClick = value else rightSingleClick = value
    }

    fun updateShortcutSelection(index: Int, isLeft: Boolean) {
        val value = ShortcutMapper.valueAt(index)
        if (isLeft) leftDoubleClick = value else rightDoubleClick = value
    }

    fun updateLiteMappingSelection(index: Int, isLeft: Boolean) {
        val value = ButtonMappingLite.valueAt(index)
        if (isLeft) leftTripleClick = value else rightTripleClick = value
    }

    fun updateNoiseControlSelection(index: Int, isLeft: Boolean) {
        val value = NoiseControlSwitchMapper.valueAt(index)
        if (isLeft) leftLongPress = value else rightLongPress = value
    }
}
