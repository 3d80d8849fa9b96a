/*
 * Runs one of four behaviours on a dialog button press, chosen by the action code fixed at
 * construction; the button index is never read, so all buttons act alike. Code 0 confirms a
 * disconnect, 1 opens a permission or app-details screen, 2 reports a denied Bluetooth request,
 * and any other code opens wireless settings.
 */
package app.dialog

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log

import com.meizu.earphone.BaseActivity

import java.util.Locale

class BaseActivityDialogListener(
    val activity: BaseActivity,
    val action: Int,
) : DialogInterface.OnClickListener {
    override
    fun onClick(dialog: android.content.DialogInterface, which: Int) {
        when (action) {
        0 -> {
                activity.onDisconnectDialogConfirmClick()
                dialog.dismiss()
            }
            1 ->
            {
                // 魅族手机打开系统的应用权限管理页，其它机型打开应用详情页
                val manufacturer = Build.MANUFACTURER?.lowercase(Locale.ROOT)
                Log.i("TWS:SystemUtil", "manufacturer:$manufacturer")
                if ("meizu" == manufacturer) {
                    val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.putExtra("packageName", activity.packageName)
                    // The result returns to the activity's onActivityResult under request code
                    // 10000.
                    activity.startActivityForResult(intent, 10000)
                } else {
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.data = Uri.parse("package:${activity.packageName}")
                    activity.startActivity(intent, null)
                }
            }
            2 -> activity.onOpenBluetoothDenied()
            else -> {
                Log.d("TWS:BaseActivity", "showToCustomEqDialog. User click to custom.")
                val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                activity.startActivity(intent)
                dialog.dismiss()
            }
        }
    }
}
