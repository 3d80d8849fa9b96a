/*
 * Runs the device-scan screen: it builds the list UI, shows the devices found, and starts and
 * stops scanning as the activity resumes and pauses. onCreate looks up the required views, wires
 * the recycler view to an adapter backed by the view model's device list, and starts coroutines
 * that react to the view model's state. Each state emission re-reads the device list and switches
 * between the radar (nothing found yet) and the list (devices found). onResume registers the view
 * model as a lifecycle observer and starts the scan, and onPause undoes both, so the scan only
 * runs while the screen is in front.
 */
package com.meizu.earphone.biz.scan.activity

import app.callbacks.CacheManager
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import androidx.activity.addCallback
import com.alnovia.spatial.CallbackDispatcher
import com.meizu.earphone.BaseActivity
import com.meizu.earphone.R
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import com.meizu.earphone.biz.scan.viewmodel.ScanDeviceListViewModel
import com.meizu.update.ViewUtils
import flyme.support.v7.widget.MzRecyclerView
import flyme.support.v7.widget.a2_2
import observer.DescriptionHolder
import observer.ScanDeviceFlowCollector
import app.devicelist.adapter.ScanDeviceAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.devices.ScanStartedEvent
import p7.LinearItemBinding
import actions.TypedWrapper
import java.util.Locale

@Route(path = "/scan/device_ist")
class ScanDeviceListActivity : BaseActivity() {
    /**
     * Holds the looked-up views in fixed slots; onCreate reads them back by slot and casts them,
     * so the constructor argument order and the later casts must stay in step.
     */
    private lateinit var binding: CacheManager
    lateinit var tipsView: TextView
    lateinit var radarView: FrameLayout
    lateinit var radarMask: ImageView
    private lateinit var recyclerView: MzRecyclerView
    lateinit var adapter: ScanDeviceAdapter
    lateinit var rotateAnimation: Animation

    /**
     * One view model instance is shared by the adapter, the state collector and the lifecycle
     * registration in onResume and onPause.
     */
    val viewModel by viewModels<ScanDeviceListViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = ""
        val rootView = layoutInflater.inflate(R.layout.scan_device_list_activity, null, false)
        // Each required lookup throws NullPointerException naming the missing resource, so a
        // layout that lacks a view fails at creation rather than later on a null field.
        val tipsTextView = ViewUtils.findViewByIdRecursive(R.id.scan_device_list_tips, rootView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.scan_device_list_tips))
        val scanRecyclerView = ViewUtils.findViewByIdRecursive(R.id.scan_device_recycler_view, rootView) as MzRecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.scan_device_recycler_view))
        val radarRoot = ViewUtils.findViewByIdRecursive(R.id.scan_radar, rootView) as View?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.scan_radar))
        // The background view is only checked for presence and is not kept.
        ViewUtils.findViewByIdRecursive(R.id.scan_device_list_radar_bg_view, radarRoot) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + radarRoot.resources.getResourceName(R.id.scan_device_list_radar_bg_view))
        val radarMaskView = ViewUtils.findViewByIdRecursive(R.id.scan_device_list_radar_mask_view, radarRoot) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + radarRoot.resources.getResourceName(R.id.scan_device_list_radar_mask_view))
        val layoutBinding = LinearItemBinding(radarRoot as FrameLayout, radarMaskView, 10, false)
        binding = CacheManager(rootView as LinearLayout, tipsTextView , scanRecyclerView, layoutBinding, 10)
        setContentView(rootView)
        // These fields are read back from the binding after setContentView; their casts match the
        // order in which the views were passed in above.
        tipsView = binding.b as TextView
        radarView = (binding.d as LinearItemBinding).b as FrameLayout
        radarMask = (binding.d as LinearItemBinding).c as ImageView
        recyclerView = binding.c as MzRecyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.s0 = true
        recyclerView.addItemDecoration(DescriptionHolder())
        // The adapter gets the device collection once; the state collector below re-reads
        // viewModel.deviceList() on each emission rather than using the emitted value.
        adapter = ScanDeviceAdapter(this, viewModel.deviceList())
        recyclerView.adapter = adapter
        val itemAnimator : a2_2 = a2_2(recyclerView)
        recyclerView.itemAnimator = itemAnimator
        // A linear interpolator keeps the radar rotating at a constant speed instead of easing at
        // each loop.
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.scan_radar_ratation).apply {
            interpolator = LinearInterpolator()
        }
        adapter.selectionHelper = TypedWrapper(13, this)

        lifecycleScope.launch {
            // collectLatest ignores the emitted value and drops any unfinished handling of an
            // older emission. For example, if the list is still empty after the SCANNING emission,
            // the radar and the searching tip show; once one device is present, the list and the
            // found tip replace them.
            viewModel.deviceListState.collectLatest { _ ->
                val set = viewModel.deviceList()
                if (set.isEmpty()) {
                    radarView.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                    tipsView.setText(R.string.scan_device_list_tips)
                } else {
                    radarView.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                    tipsView.setText(R.string.scan_device_list_found_tips)
                }
            }
        }
        // This is a second collector in the same scope; lifecycleScope cancels both when the
        // activity is destroyed.
        lifecycleScope.launch { ScanDeviceFlowCollector(this@ScanDeviceListActivity).collect() }
        onBackPressedDispatcher.addCallback(this) { CallbackDispatcher(4, this@ScanDeviceListActivity).invoke(this) }
    }

    override fun onResume() {
        super.onResume()
        // Paired with removeObserver in onPause, so the view model only observes the lifecycle
        // between resume and pause.
        lifecycle.addObserver(viewModel)
        Log.i(TAG, "startScan...")
        // The animation, the SCANNING state and the scan itself start only when checkActionLegal
        // passes; onPause stops scanning under the same check.
        if (checkActionLegal()) {
            radarMask.startAnimation(rotateAnimation)
            Log.i("TWS:ScanDeviceListViewModel", "startScanDevices: ")
            viewModel.emitDeviceList(ScanStartedEvent.SCANNING)
            viewModel.bluetoothWrapper.startScanning()
            // Lowercasing with Locale.ROOT keeps the comparison independent of the user's locale;
            // a null manufacturer stays null and fails the match.
            val manufacturer = Build.MANUFACTURER?.lowercase(Locale.ROOT)
            Log.i("TWS:SystemUtil", "manufacturer:$manufacturer")
            // On the matching manufacturer, the already connected device is passed to the view
            // model, but only if BLUETOOTH_CONNECT has been granted at runtime.
            if (manufacturer == "meizu") {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                    viewModel.updateDevices(MzBluetoothWrapper.getInstance().getConnectedDevice())
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        Log.i(TAG, "stopScan...")
        // The animation is cleared unconditionally, even when the check below fails and scanning
        // is not stopped.
        radarMask.clearAnimation()
        if (checkActionLegal()) {
            viewModel.stopScanning()
        }
        lifecycle.removeObserver(viewModel)
    }

    companion object {
        private const val TAG = "TWS:ScanDeviceListActivity"
    }
}
