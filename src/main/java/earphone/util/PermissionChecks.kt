/*
 * Checks the runtime permissions and system services that the Bluetooth features need, using two
 * rule sets. From API 31 it needs the Bluetooth connect and scan permissions; before that it needs
 * a location permission plus GPS. Both rule sets also require Bluetooth to be switched on.
 * ensurePermissionsAndServices walks these conditions in order and acts on the first unmet one.
 */
package earphone.util

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import com.meizu.earphone.BaseActivity
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import actions.MultiRoleHandler
import permission.PermissionCallback

object PermissionChecks {
    fun hasLocationPermission(baseActivity: BaseActivity): Boolean {
        for (str in arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")) {
            // A result of 0 is PERMISSION_GRANTED, and either fine or coarse location is enough.
            if (baseActivity.getApplicationContext().checkSelfPermission(str) == 0) {
                return true
            }
        }
        return false
    }

    fun isGpsEnabled(context: Context): Boolean {
        // Only the "gps" provider counts, so network location alone gives false.
        return (context.getSystemService("location") as LocationManager).isProviderEnabled("gps")
    }

    fun hasRequiredPermissions(context: Context): Boolean {
        // On API 31 and later both permissions are required, and location or GPS is not checked.
        if (Build.VERSION.SDK_INT >= 31) {
            val bluetoothPermissions = arrayOf("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN")
            for (str in bluetoothPermissions) {
                if (context.checkSelfPermission(str) != 0) {
                    return false
                }
            }
            return isBluetoothEnabled()
        }
        val locationPermissions = arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
        for (str in locationPermissions) {
            // The first granted location permission ends the loop, and GPS and Bluetooth state
            // then decide the result.
            if (context.checkSelfPermission(str) == 0) {
                return isGpsEnabled(context) && isBluetoothEnabled()
            }
        }
        return false
    }

    fun hasAllPermissions(baseActivity: BaseActivity): Boolean {
        // Uses the same rules as hasRequiredPermissions, but checks permissions on the activity's
        // application context.
        if (Build.VERSION.SDK_INT >= 31) {
            val bluetoothPermissions = arrayOf("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN")
            for (str in bluetoothPermissions) {
                if (baseActivity.getApplicationContext().checkSelfPermission(str) != 0) {
                    return false
                }
            }
            return isBluetoothEnabled()
        }
        return hasLocationPermission(baseActivity) && isGpsEnabled(baseActivity) && isBluetoothEnabled()
    }

    /**
     * From API 31 the connect permission is needed; before that the Bluetooth permission.
     */
    fun hasBluetoothPermission(context: Context): Boolean {
        val permission = if (Build.VERSION.SDK_INT >= 31) "android.permission.BLUETOOTH_CONNECT" else "android.permission.BLUETOOTH"
        return context.checkSelfPermission(permission) == 0
    }

    fun isBluetoothEnabled(): Boolean {
        return MzBluetoothWrapper.getInstance().isBluetoothOn
    }

    fun ensurePermissionsAndServices(
        activity: BaseActivity,
        requester: ActivityResultLauncher<Array<String>>,
        handler: PermissionCallback
    ) {
        // Only one step runs per call, in this order: grant callback, location request, location
        // settings, then Bluetooth enable. Each later need therefore surfaces on a later call. The
        // handler must be a MultiRoleHandler, or the cast throws.
        if (hasAllPermissions(activity)) {
            (handler as MultiRoleHandler).onPermissionsGranted()
        } else if (!hasLocationPermission(activity)) {
            Log.d("c", "Requesting location permission.")
            requester.launch(arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"))
        } else if (!isGpsEnabled(activity)) {
            activity.startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
        } else if (!isBluetoothEnabled()) {
            // Request code 102 identifies this enable request when its result returns to the
            // activity.
            ActivityCompat.startActivityForResult(activity, Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 102, null)
        }
    }

    const val NONE = 0
}
