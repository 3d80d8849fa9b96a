package shortcut

import app.keymap.DoublePinchFuncMapper
import app.keymap.LongPinchFuncMapper
import app.keymap.SinglePinchFuncMapper
import app.keymap.TriplePinchFuncMapper
import app.shortcut.ShortcutFunctionType
import com.meizu.earphone.biz.shortcut.ShortcutActivity
import flyme.support.v7.app.h_2
import flyme.support.v7.widget.c1_2

/**
 * A click on a gesture row opens the choice of functions for that gesture on the chosen ear; the
 * choice goes to the earphone through ShortcutDialogClickListener.
 */
class ShortcutItemClickListener(private val activity: ShortcutActivity) : c1_2 {
    override fun c(position: Int) {
        val type = activity.viewModel.items.getOrNull(position)?.itemType ?: return
        // The dialog listener's gesture index: 0 triple, 1 double, 2 single, 3 long press.
        val (which, mapper, current) = with(activity.viewModel) {
            when (type) {
                ShortcutFunctionType.TRIPLE_CLICK_TYPE ->
                    Triple(0, TriplePinchFuncMapper, if (isLeftSide) leftTripleClick else rightTripleClick)
                ShortcutFunctionType.DOUBLE_CLICK_TYPE ->
                    Triple(1, DoublePinchFuncMapper, if (isLeftSide) leftDoubleClick else rightDoubleClick)
                ShortcutFunctionType.SINGLE_CLICK_TYPE ->
                    Triple(2, SinglePinchFuncMapper, if (isLeftSide) leftSingleClick else rightSingleClick)
                ShortcutFunctionType.LONG_PRESS_TYPE ->
                    Triple(3, LongPinchFuncMapper, if (isLeftSide) leftLongPress else rightLongPress)
                else -> return
            }
        }
        if (activity.dialogShowing) {
            return
        }
        activity.dialogShowing = true
        val builder = h_2(activity)
        builder.e(mapper.getDescs(), mapper.getIndexByValue(current) ?: -1, ShortcutDialogClickListener(activity, which))
        builder.a.o = ShortcutDismissListener(activity, which)
        builder.a().show()
    }
}
