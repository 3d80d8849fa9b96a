/*
 * Gives the earphone screens a shared base: it reads the routed device id and name in onCreate,
 * keeps a Bluetooth status callback registered from onCreate to onDestroy, and drives the
 * Bluetooth permission flow. requestBluetoothPermission or checkActionLegal starts a request
 * through the launcher registered at construction, and handlePermissionResult routes the outcome
 * to the permissions listener, the system enable-Bluetooth request or
 * onBluetoothPermissionRational. Per-dialog flags keep each warning dialog from stacking, and
 * isVisitable, true between onResume and onPause, keeps Bluetooth dialogs off hidden screens. Most
 * open on* hooks only log here; a subclass that needs to react overrides them.
 */
package com.meizu.earphone

import actions.MultiRoleHandler
import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.os.BuildCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.meizu.bluetooth.sdk.EarphoneWearingStatus
import com.meizu.earphone.telvaza.model.AudioDevice
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import com.meizu.earphone.biz.configuration.activity.CfgDoubleConnectActivity
import com.meizu.flyme.policy.sdk.PolicySdk
import app.dialog.BaseActivityDialogListener
import app.dialog.BluetoothCallbackAdapter
import app.dialog.ConfirmDialogListener
import app.dialog.DismissAction
import app.dialog.PrivacyPermissionListener
import flyme.support.v7.app.AppCompatActivity
import flyme.support.v7.app.h_2
import kotlinx.coroutines.launch
import earphone.util.PermissionChecks
import permission.PermissionCallback
import app.earphone.PrivacyDialogShowListener
import app.earphone.PrivacyPolicySpan
import app.earphone.ServicePolicySpan
import app.earphone.SystemUtil
import app.earphone.store.EarphoneCoroutines
import store.WriteDataStoreUtil
import util.AppUtils

open class BaseActivity : AppCompatActivity() {

    /**
     * Filled from the "deviceId" intent extra by the generated injector during onCreate; it stays
     * uninitialized when the extra is missing, which the needDeviceId check in onCreate catches.
     */
    @Autowired
    lateinit var deviceId: String

    /**
     * Set from the "deviceName" extra the same way; isDeviceNameInitialized reports whether that
     * happened.
     */
    @Autowired
    lateinit var deviceName: String

    /**
     * True from onResume until onPause; isShowDialogLegal and the Bluetooth dialog guards read it
     * so those dialogs are not shown on a screen in the background.
     */
    private var isVisitable = false

    // 标记BluetoothOffDialog是否已经显示，避免同时多个DeviceDisconnectedDialog显示。
    private var bluetoothOffDialogShow = false
    // 标记DeviceDisconnectDialog是否已经显示，避免同时多个DeviceDisconnectedDialog显示。
    private var disconnectDialogShow = false
    /**
     * Like the two Bluetooth flags, each stays true after its dialog is built until the matching
     * companion reset function clears it; being private, nothing outside this class and its
     * companion can clear it.
     */
    private var isNetworkExceptionDialogShow = false
    private var isNoNetworkDialogShow = false

    /**
     * Fetched once at construction; the same object receives the status callback in onCreate and
     * gives it back in onDestroy.
     */
    private val bluetoothManager = MzBluetoothWrapper.getInstance()
    /**
     * Null until onCreate gets past the device id check, so an activity finished early never
     * registers or removes a callback.
     */
    private var connectionCallback: BluetoothCallbackAdapter? = null

    // 定义 ActivityResultLauncher
    private lateinit var permissionResultLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Assigned in init together with the launcher, so both are set before any request is made or
     * any result reaches handlePermissionResult.
     */
    private lateinit var permissionsListener: PermissionCallback

    companion object {
        private const val TAG = "BaseActivity"

        /**
         * Handles the map that RequestMultiplePermissions delivers, keyed by permission name. On
         * Android 12 (S) and later only the BLUETOOTH_CONNECT entry is acted on and the
         * BLUETOOTH_SCAN result is ignored; below S only ACCESS_FINE_LOCATION counts. An empty
         * map, which the contract delivers when the request is cancelled, does nothing. Example:
         * on S+, {BLUETOOTH_SCAN=false, BLUETOOTH_CONNECT=true} with Bluetooth off launches the
         * system enable-Bluetooth request.
         */
        @JvmStatic
        fun handlePermissionResult(
            activity: BaseActivity,
            permissions: Map<String, Boolean>
        ) {
            // 提取必要的变量到本地
            val launcher = activity.permissionResultLauncher
            // The launcher is used only by the legacy branch, which hands it back to
            // PermissionChecks.
            val listener = activity.permissionsListener

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                for ((key, value) in permissions) {
                    val granted = value
                    if (Manifest.permission.BLUETOOTH_CONNECT == key) {
                        if (granted) {
                            // 权限被接受
                            Log.i("c", "Bluetooth connect/scan permission was accepted,bluetoothOn:${PermissionChecks.isBluetoothEnabled()}")
                            if (PermissionChecks.isBluetoothEnabled()) {
                                // 蓝牙已打开,则触发成功回调
                                listener.onPermissionsGranted()
                            } else {
                                // 蓝牙未开启，则发出openBluetooth的系统请求
                                val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)

                                // The outcome of this system request returns to onActivityResult
                                // with request code 102.
                                ActivityCompat.startActivityForResult(activity, intent, 102, null)
                            }
                        } else {
                            // 权限被拒绝
                            if (activity.shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)) {
                                // 有时拒绝权限
                                Log.d("c", "Bluetooth connect permission was denied once.")
                                Log.i("TWS:$TAG", "permission callback:permissionRationale")
                                // A denial for which the system still offers a rationale means the
                                // user can be asked again; the default hook only logs, so any
                                // follow-up belongs to a subclass override.
                                activity.onBluetoothPermissionRational()
                            } else {
                                // 永久拒绝权限
                                Log.d("c", "Bluetooth connect/scan permission was denied forever.")
                                // No rationale after a denial means the system will no longer show
                                // the permission prompt, so the listener is told the permission is
                                // blocked.
                                listener.onPermissionsBlocked()
                            }
                        }
                    }
                }
            } else {
                for ((key, value) in permissions) {
                    val granted = value
                    if (Manifest.permission.ACCESS_FINE_LOCATION == key) {
                        if (granted) {
                            // 权限被接受
                            Log.d("c", "Location permission was accepted.")
                            // Granting location hands control back to PermissionChecks with the
                            // same launcher and listener, continuing the legacy flow that
                            // requestBluetoothPermission started.
                            PermissionChecks.ensurePermissionsAndServices(activity, launcher, listener)
                        } else {
                            // 权限被拒绝
                            if (activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                Log.d("c", "Location permission was denied.")
                            } else {
                                Log.d("c", "Location permission was set to never ask again.")
                                listener.onPermissionsBlocked()
                            }
                        }
                    }
                }
            }

        }

        /**
         * Each reset clears one private flag so its dialog can be shown again; until the matching
         * reset runs, that dialog's show method returns early.
         */
        @JvmStatic
        fun resetBluetoothOffDialogShow(activity: BaseActivity) {
            activity.bluetoothOffDialogShow = false
        }

        @JvmStatic
        fun resetNoNetworkDialogShow(activity: BaseActivity) {
            activity.isNoNetworkDialogShow = false
        }

        @JvmStatic
        fun resetNetworkExceptionDialogShow(activity: BaseActivity) {
            activity.isNetworkExceptionDialogShow = false
        }

        @JvmStatic
        fun resetDisconnectDialogShow(activity: BaseActivity) {
            activity.disconnectDialogShow = false
        }
    }

    /**
     * Runs at construction, before onCreate: registerForActivityResult must be called before the
     * activity reaches STARTED, and doing it here makes the launcher and listener usable from any
     * later callback.
     */
    init {
        Log.i(TAG, "init now.")
        permissionResultLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            handlePermissionResult(this, it)
        }
        permissionsListener = MultiRoleHandler(9, this)
    }

    /**
     * Besides logging, this shows the Bluetooth-off dialog, so an override that skips super loses
     * that dialog.
     */
    open fun onBluetoothOff() {
        Log.i("TWS:" + javaClass.simpleName, "onBluetoothOff")
        showBluetoothOffDialog()
    }

    open fun onBluetoothOn() {
        Log.i("TWS:" + javaClass.simpleName, "onBluetoothOn")
    }

    open fun onDeviceDiscovered(foundDevices: AudioDevice) {
        Log.i("vTWS:" + javaClass.simpleName, "onDeviceDiscovered")
    }

    open fun onDeviceConnecting(audioDevice: AudioDevice) {
        Log.i("TWS:" + javaClass.simpleName, "onDeviceConnecting")
    }

    open fun onDeviceConnectionSuccessful(audioDevice: AudioDevice) {
        Log.i("TWS:" + javaClass.simpleName, "onDeviceConnectionSuccessful")
    }

    open fun onDeviceConnectionFailed(deviceId: String) {
        Log.i("TWS:" + javaClass.simpleName, "onDeviceConnectionFailed")
    }

    open fun onDeviceDisconnected(deviceId: String) {
        Log.i("TWS:" + javaClass.simpleName, "onDeviceDisconnected,deviceId:$deviceId")
    }

    open fun onOpenBluetoothDenied() {
        // 拒绝开启蓝牙，结束界面展示
        this@BaseActivity.finish()
    }

    /**
     * Acts only on Android 12 (S) and later; on older versions it just logs. If the user can still
     * be asked, the screen finishes; otherwise a dialog built through h_2 with the
     * scan_bluetooth_rational, scan_bluetooth_open and cfg_dialog_cancel strings and two
     * BaseActivityDialogListener instances is shown.
     */
    open fun onBluetoothPermissionDenied() {
        SystemUtil.logInfo(TAG, "onBluetoothPermissionDenied...")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val rational = if (!BuildCompat.isAtLeastT() && TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.BLUETOOTH_CONNECT)) {
                false
            } else {
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_CONNECT)
            }
            SystemUtil.logInfo(TAG, "rational:$rational")
            if (rational) {
                // 有时拒绝权限
                Log.w("TWS:$TAG", "onBluetoothPermissionDenied")
                this@BaseActivity.finish()
            } else {
                // 永久拒绝权限,弹框提示
                if (isFinishing || isDestroyed) {
                    // Skips the dialog on a finishing or destroyed activity, where adding a dialog
                    // window can throw.
                    return
                }
                val builder = h_2(this@BaseActivity)
                val params = builder.a
                val context = params.a
                params.d = context.getString(R.string.scan_bluetooth_rational)
                builder.d(context.getString(R.string.scan_bluetooth_open), BaseActivityDialogListener(this, 1))
                builder.c(context.getString(R.string.cfg_dialog_cancel), BaseActivityDialogListener(this, 2))
                builder.a().show()
            }
        }
    }

    /**
     * Reached after a granted result in onActivityResult and directly from
     * requestBluetoothPermission when permissions are already held; AppUtils is given the
     * application context rather than the activity.
     */
    open fun onBluetoothPermissionGranted() {
        // 蓝牙权限通过后，初始化一些操作
        Log.i("TWS:$TAG", "onBluetoothPermissionGranted and init something.")
        AppUtils.initialize(applicationContext)
    }

    open fun onBluetoothPermissionRational() {
        // 有时拒绝权限,提示申请
        Log.i("TWS:$TAG", "onBluetoothPermissionRational")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 注入依赖,需要子类添加对应的注解
        ARouter.getInstance().inject(this)
        // Example: an intent without a "deviceId" extra leaves the lateinit field unset, reading
        // its length throws UninitializedPropertyAccessException, the catch turns that into false,
        // and the screen shows a toast and finishes; an id of length zero fails the same check.
        if (needDeviceId()) {
            var readDeviceIdSuccess: Boolean
            try {
                readDeviceIdSuccess = (deviceId.length > 0)
            } catch (e: Exception) {
                readDeviceIdSuccess = false
                e.printStackTrace()
                Log.e(TAG, "read deviceId failed. Not init.", e)
            }
            if (!readDeviceIdSuccess) {
                // Giving both fields a value keeps later reads on this finishing instance from
                // throwing.
                deviceId = ""
                deviceName = ""
                Log.i(TAG, "onCreate failed: Check deviceId failed. Finish current activity.")
                Toast.makeText(this, getString(R.string.get_device_id_failed), Toast.LENGTH_SHORT).show()
                finish()
                // Returning here also skips the callback registration below, so onDestroy has
                // nothing to remove.
                return
            }
        }
        // By default true for every screen except MainActivity; a subclass can override
        // showBackButton.
        if (showBackButton()) {
            // 设置返回键
            supportActionBar?.l(true)
            supportActionBar?.p(true)
            actionBar?.setHomeAsUpIndicator(R.drawable.icon_back)
        }
        // Registered after the id check so only screens that stay open receive Bluetooth status;
        // onDestroy removes the same adapter.
        val callback = BluetoothCallbackAdapter(this)
        connectionCallback = callback
        bluetoothManager.addStatusCallback(callback)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy. " + this.javaClass.simpleName)
        // Copying the field into a local lets the null check and the removal use the same
        // reference.
        val callback = connectionCallback
        if (callback != null) {
            bluetoothManager.removeStatusCallback(callback)
        }
    }

    // 是否需要通过Intent传入deviceId
    open fun needDeviceId(): Boolean {
        // By default only CfgDoubleConnectActivity requires the id; other screens skip the check
        // in onCreate and may leave deviceId uninitialized.
        return this is CfgDoubleConnectActivity
    }

    open fun onServiceReady() {
        Log.i("TWS:" + javaClass.simpleName, "onServiceReady")
    }

    open fun onEarphoneNotWearingPair() {
        Log.i("TWS:" + javaClass.simpleName, "onEarphoneNotWearingPair")
    }

    open fun onEarphoneWearingStatusChanged(deviceId: String, wearingStatus: EarphoneWearingStatus) {
        Log.i("TWS:" + javaClass.simpleName, "onEarphoneWearingStatusChanged")
        // Example: left earphone in and right out makes the condition false, so
        // onEarphoneNotWearingPair runs; both in does nothing beyond the log.
        if (wearingStatus.isLeftEarphoneWearing && wearingStatus.isRightEarphoneWearing) {
            // 如果左耳和右耳都在耳朵中时，正常地一对耳机状态，
        } else {
            // 如果左耳和右耳有不在耳朵中的，则提示状态
            onEarphoneNotWearingPair()
        }
    }

    open fun onDisconnectDialogConfirmClick() {
        Log.i("TWS:" + javaClass.simpleName, "onDisconnectDialogConfirmClick")
    }

    //检测蓝牙是否打开
    fun isBluetoothOn(): Boolean {
        return MzBluetoothWrapper.getInstance().isBluetoothOn
    }

    /**
     * True whenever the injector found a "deviceName" extra, and also after onCreate's failed id
     * check assigned both fields.
     */
    fun isDeviceNameInitialized(): Boolean {
        // 当前页面的Intent没有携带deviceName，则认定当前没有初始化好数据。
        return this::deviceName.isInitialized
    }

    /**
     * 检测权限，如果需要请求权限
     * 需要注意用户是否永久拒绝了某些权限
     */
    open fun requestBluetoothPermission() {
        Log.i("TWS:$TAG", "requestBluetoothPermission")
        // With permissions already held this goes straight to onBluetoothPermissionGranted without
        // using the launcher; otherwise launcher results reach handlePermissionResult.
        if (!hasBluetoothPermission()) {
            val launcher = permissionResultLauncher
            val listener = permissionsListener
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // 如果是请求S+权限
                // Log incoming permission request
                Log.d("c", "Requesting permissions")

                if (!hasBluetoothPermission()) {
                    // Request Bluetooth scan/connect permission
                    Log.d("c", "Requesting bluetooth connect/scan permission.")
                    // Asks for SCAN and CONNECT together, but handlePermissionResult decides only
                    // on the CONNECT result.
                    launcher.launch(arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT))
                } else {
                    // 如果已经有权限,回调成功,初始化一些操作
                    listener.onPermissionsGranted()
                }
            } else {
                // 传统权限逻辑
                Log.d("c", "Requesting legacy permissions")
                // Below S the request is handed to PermissionChecks along with the launcher and
                // listener, so its results still come back through handlePermissionResult.
                PermissionChecks.ensurePermissionsAndServices(this, launcher, listener)
            }
        } else {
            onBluetoothPermissionGranted()
        }
    }

    fun hasBluetoothPermission(): Boolean {
        // Every permission check in this class, in requestBluetoothPermission, checkActionLegal
        // and onActivityResult, goes through this call.
        return PermissionChecks.hasAllPermissions(this)
    }

    //检测蓝牙打开的权限
    fun checkActionLegal(): Boolean {
        // Returns true only when Bluetooth is on and permissions are held. Bluetooth is checked
        // first: with both missing, only the open-Bluetooth dialog appears and no permission
        // request is made until a later call finds Bluetooth on.
        val bluetoothOn = isBluetoothOn()
        val hasPermission = hasBluetoothPermission()
        Log.i("TWS:$TAG", "checkActionLegal, bluetooth on:$bluetoothOn, hasPermissions:$hasPermission")
        if (!bluetoothOn) {
            //蓝牙是否打开，没打开提示打开
            Log.w("TWS:$TAG", "bluetooth is off now.")
            showOpenBluetoothDialog()
        } else if (!hasPermission) {
            //蓝牙打开之后去请求权限
            requestBluetoothPermission()
        } else {
            return true
        }
        return false
    }

    fun isShowDialogLegal(): Boolean {
        // Example: after onPause isVisitable is false, so this returns false even for a live
        // activity; once finish() has been called it is false through isFinishing.
        return !(isFinishing || isDestroyed) && isVisitable
    }

    // 显示蓝牙未开启的弹出框
    open fun showOpenBluetoothDialog() {
        if (isShowDialogLegal() && isVisitable) {
            val builder = h_2(this@BaseActivity)
            val params = builder.a
            params.d = params.a.getString(R.string.scan_need_bluetooth_on)
            builder.d(params.a.getString(R.string.i_know_it), ConfirmDialogListener(3))
            builder.a().show()
        }
    }

    open fun showBluetoothOffDialog() {
        // Also refuses while the disconnect dialog is up, so the two Bluetooth dialogs never
        // stack.
        if (bluetoothOffDialogShow || disconnectDialogShow || !isVisitable) {
            Log.w("TWS:$TAG", "bluetooth off dialog already show.")
            return
        }
        if (isShowDialogLegal()) {
            // The flag is set only when the dialog is actually going to be built, so a call
            // refused by isShowDialogLegal does not block later attempts.
            bluetoothOffDialogShow = true
            val builder = h_2(this@BaseActivity)
            val params = builder.a
            params.d = params.a.getString(R.string.scan_bluetooth_off)
            builder.d(
                params.a.getString(R.string.i_know_it),
                ConfirmDialogListener(0)
            )
            params.o = DismissAction(this, 1)
            builder.a().show()
        }
    }

    fun showDeviceDisconnectDialog() {
        // Visibility is checked only through isShowDialogLegal below, which also requires
        // isVisitable, so the outcome matches showBluetoothOffDialog.
        if (disconnectDialogShow || bluetoothOffDialogShow) {
            Log.w("TWS:$TAG", "disconnect dialog already show.")
            return
        }
        if (isShowDialogLegal()) {
            disconnectDialogShow = true
            val builder = h_2(this@BaseActivity)
            val params = builder.a
            params.d = params.a.getString(R.string.earphone_disconnect_dialog_title)
            builder.d(params.a.getString(R.string.i_know_it), BaseActivityDialogListener(this, 0))
            params.o = DismissAction(this, 0)
            builder.a().show()
        }
    }

    fun showNetworkExceptionDialog() {
        // The network dialogs do not call isShowDialogLegal, so each is built whenever its own
        // flag is clear, even on a paused screen.
        if (isNetworkExceptionDialogShow) {
            Log.w("TWS:$TAG", "Network exception dialog already show.")
            return
        }
        // 网络异常，且没有弹框
        isNetworkExceptionDialogShow = true
        val builder = h_2(this@BaseActivity)
        val params = builder.a
        params.d = params.a.getString(R.string.network_exception_tips)
        builder.d(params.a.getString(R.string.dialog_confirm), ConfirmDialogListener(2))
        params.o = DismissAction(this, 3)
        builder.a().show()
    }

    fun showNoNetworkDialog() {
        if (isNoNetworkDialogShow) {
            Log.w("TWS:$TAG", "No network dialog already show.")
            return
        }
        // 标记正在当前页面进行弹框
        isNoNetworkDialogShow = true
        val builder = h_2(this)
        val params = builder.a
        val context = params.a
        params.d = context.getString(R.string.no_network_tips)
        builder.d(
            context.getString(R.string.dialog_set_netnetwork_btn_title),
            BaseActivityDialogListener(this, 3)
        )
        builder.c(
            context.getString(R.string.dialog_canel_btn_title),
            ConfirmDialogListener(1)
        )
        params.o = DismissAction(this, 2)
        builder.a().show()
    }

    fun isNetworkAvailable(): Boolean {
        // activeNetwork is null when no network is active, which makes the capability lookup null
        // and the result false.
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val networkCapabilities = network?.let {
            connectivityManager.getNetworkCapabilities(it)
        }
        // NET_CAPABILITY_INTERNET means the network claims internet access, not that access was
        // validated. A false result also opens the no-network dialog, so callers need not show it
        // themselves.
        val result = networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        if (!result) {
            showNoNetworkDialog()
        }
        return result
    }

    fun showPrivacyPolicyDialog() {
        val listener = PrivacyPermissionListener(this)
        val allPermission = resources.getStringArray(R.array.privacy_permission_title)
        val allPermissionDesc = resources.getStringArray(R.array.privacy_permission_desc)
        val appName = getString(R.string.earphone_app_name)
        val strT = getString(R.string.privacy_policy)
        val strU = getString(R.string.service_policy)
        val privacyContent =
            if (SystemUtil.isSystemOverF11()) getString(R.string.privacy_dialog_tips_preload) else
                getString(R.string.privacy_dialog_tips, strT, strU)

        val spannableString = SpannableString(privacyContent)
        // Each policy title is located in the final text so that range, from its index to index
        // plus title length, can carry its own span.
        val strA = spannableString.indexOf(strT)
        val strB = spannableString.indexOf(strU)
        spannableString.setSpan(PrivacyPolicySpan(this), strA, strA + strT.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spannableString.setSpan(ServicePolicySpan(this), strB, strB + strU.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        val dialog = PolicySdk.showCustomPolicyDialogRecord(
            this, false, allPermission, allPermissionDesc, appName, "", spannableString,
            arrayOf(
                "pp",
                "up"
            ),
            "", listener
        )
        // The show listener is attached before show() so it also runs for this first display; the
        // isShowing check avoids calling show() on a dialog that is already up.
        dialog.setOnShowListener(PrivacyDialogShowListener(dialog, this))
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    override fun onPause() {
        super.onPause()
        Log.i("TWS:$TAG", this::class.java.simpleName + " onPause")
        // From here until onResume, isShowDialogLegal returns false and the Bluetooth dialogs are
        // skipped.
        isVisitable = false
    }

    override fun onResume() {
        super.onResume()
        Log.i("TWS:$TAG", this::class.java.simpleName + " onResume")
        isVisitable = true
    }

    /**
     * true:
     *     show back button on Actionbar.
     *
     * false:
     *     no back button
     */
    open fun showBackButton(): Boolean {
        return (this !is MainActivity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 10000 is acted on: with permissions then held,
        // onBluetoothPermissionGranted runs, otherwise the screen finishes; any other code is only
        // logged.
        val hasPermission = hasBluetoothPermission()
        Log.i("TWS:$TAG", "onActivityResult,requestCode:$requestCode, resultCode:$resultCode, hasPermission:$hasPermission")
        if (requestCode == 10000) {
            if (hasPermission) {
                onBluetoothPermissionGranted()
            } else {
                finish()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // 处理返回键点击事件
        if (item.itemId == android.R.id.home) {
            onBackBtnClick()
            return false
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The action bar's back button; screens that must confirm first override this.
     */
    open fun onBackBtnClick() {
        finish()
    }

    open fun agreeWithPrivacyPolicy(agreeWithPrivacyPolicy: Boolean) {
        Log.i("TWS:$TAG", "agreeWithPrivacyPolicy:$agreeWithPrivacyPolicy")
        // Agreement is saved on EarphoneCoroutines.scope in the background, so this returns before
        // the write completes; refusing calls SystemUtil.exitApp.
        if (agreeWithPrivacyPolicy) {
            // 同意
            EarphoneCoroutines.scope.launch {
                WriteDataStoreUtil.setUserAgreeWithPrivacyPolicy(this@BaseActivity, true)
            }
        } else {
            // 不同意,退出当前app
            SystemUtil.exitApp(this)
        }
    }

}
