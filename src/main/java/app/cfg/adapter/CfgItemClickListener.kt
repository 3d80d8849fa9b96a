package app.cfg.adapter

import android.util.Log
import android.view.View

/**
 * Row clicks of the settings list: action picks the screen or dialog the row opens. Nothing
 * happens without a view model.
 */
class CfgItemClickListener<T : CfgAdapter>(val holder: T, val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        val activity = holder.viewModel?.activity ?: return
        Log.i("TWS:CfgActivity", "onItemClick: action:$action")
        when (action) {
            0 -> activity.showNameEditorDialog()
            1 -> activity.handleCustomEQBtnClick(true)
            2 -> activity.handleShortcutBtnClick()
            3, 10 -> activity.handleDoubleConnectBtnClick()
            4 -> activity.handleBluetoothBtnClick()
            5, 9 -> activity.handleUpgradeBtnClick()
            6 -> activity.handleAboutBtnClick()
            7 -> activity.handleCustomEQBtnClick(false)
            8 -> activity.handleCustomSoundBtnClick()
            11 -> activity.enterHighQualitySetting()
            12 -> activity.enterHighQualitySwitchSetting()
        }
    }
}
