/*
 * Shows the stored earphones and reacts to their link events. onCreate inflates the layout and
 * hands the view model's deviceItems to DeviceListAdapter. It routes row clicks, the multi-choice
 * mode, the bottom button and the menu item to helper callbacks built around this activity. Three
 * LiveData sources are watched through DeviceListInvoker kinds 0, 1 and 2: the view model's
 * devicesLoaded and deviceChanged, and the store's devicesChanged. Each resume re-reads every
 * row's state at once. Link events from the base activity and a later permission grant only
 * schedule a delayed re-read.
 */
package com.meizu.earphone.biz.deviceList.activity

import android.os.Bundle
import android.view.Menu
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import app.audio.store.EarphoneDeviceStore
import app.device.ActivityViewModelLambda
import app.device.ClickDispatcher
import app.device.DelayedActionCoroutine
import app.device.DeviceListBinding
import app.device.DeviceListInvoker
import app.device.FunctionObserverAdapter
import app.device.ListenerAdapter
import app.device.MenuItemClickHandler
import app.device.MultiChoiceCallback
import app.device.SimpleBinding
import app.device.UiCallbackAdapter
import app.ui.list.DeviceListAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.meizu.earphone.BaseActivity
import com.meizu.earphone.R
import com.meizu.earphone.biz.deviceList.viewmodel.DeviceListViewModel
import com.meizu.earphone.telvaza.model.AudioDevice
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import coroutines.CoroutineBuilders
import flyme.support.v7.widget.MultiChoiceView
import flyme.support.v7.widget.MzRecyclerView
import flyme.support.v7.widget.TwoStateTextView

/**
 * The stored earphones with their connected state. A row opens its settings, its button connects
 * it; the bottom button adds a device, or in multi-choice deletes the checked ones.
 */
@Suppress("UNCHECKED_CAST")
@Route(path = "/deviceList/main")
class DeviceListActivity : BaseActivity() {

    /**
     * All three suppliers are ActivityViewModelLambda on this activity, told apart by kind: 1
     * gives the store, 0 the factory and 2 the creation extras. The model is created on first
     * access, which is the read of deviceItems in onCreate.
     */
    val viewModel: DeviceListViewModel by ViewModelLazy(
        DeviceListViewModel::class,
        ActivityViewModelLambda(this, 1) as () -> ViewModelStore,
        ActivityViewModelLambda(this, 0) as () -> ViewModelProvider.Factory,
        ActivityViewModelLambda(this, 2) as () -> CreationExtras
    )
    val bluetoothWrapper: MzBluetoothWrapper = MzBluetoothWrapper.getInstance()
    lateinit var binding: DeviceListBinding
    lateinit var adapter: DeviceListAdapter
    lateinit var mMultiChoiceView: MultiChoiceView
    lateinit var mTwoStateTextView: TwoStateTextView
    var inMultiChoice = false
    var selectedPositions: ArrayList<Int>? = null

    val isEditMode: Boolean
        get() = inMultiChoice

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the root is built without a container's layout params; it
        // becomes the content view after the binding is made.
        val root = layoutInflater.inflate(R.layout.dl_activity_device_list, null, false)
        binding = DeviceListBinding(
            root,
            root.findViewById(R.id.dl_recycler_view),
            SimpleBinding(root.findViewById<LinearLayout>(R.id.dl_empty_layout)),
            root.findViewById(R.id.dl_add_device_button)
        )
        setContentView(root)
        // The cast gives access to setChoiceMode and setOnItemClickListener, which the
        // adapter-based wiring below relies on.
        val list = binding.recyclerView as MzRecyclerView
        list.layoutManager = LinearLayoutManager(this)
        adapter = DeviceListAdapter(this, viewModel.deviceItems)
        adapter.listener = ListenerAdapter(0, this)
        list.adapter = adapter
        list.setChoiceMode(MzRecyclerView.CHOICE_MODE_MULTIPLE_MODAL)
        list.setMultiChoiceModeListener(MultiChoiceCallback(list, this))
        list.setOnItemClickListener(UiCallbackAdapter(0, this))
        binding.addButton.setOnClickListener(ClickDispatcher(0, this))

        // Each observer is tied to this activity's lifecycle and wraps a DeviceListInvoker whose
        // kind picks the reaction: 0 for devicesLoaded, 1 for a changed row position, 2 for the
        // store's device list.
        viewModel.devicesLoaded.observe(this, FunctionObserverAdapter(0, DeviceListInvoker(this, 0) as (Any?) -> Unit))
        viewModel.deviceChanged.observe(this, FunctionObserverAdapter(0, DeviceListInvoker(this, 1) as (Any?) -> Unit))
        EarphoneDeviceStore.devicesChanged.observe(this, FunctionObserverAdapter(0, DeviceListInvoker(this, 2) as (Any?) -> Unit))
        // Loading runs after the observers are attached. The devicesLoaded value reaches kind 0 as
        // soon as the activity is started, even though the load itself happens in onCreate.
        viewModel.loadDevices()
        // Must follow the binding assignment above, since refreshViews reads binding.addButton.
        refreshViews(this)
        // With the permission held this starts the earphone SDK at once (onBluetoothPermissionGranted).
        requestBluetoothPermission()
    }

    /**
     * One item, About, handled by MenuItemClickHandler kind 0; returning true lets the menu show.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, R.id.dl_menu_about, Menu.NONE, R.string.dl_about)
            .setOnMenuItemClickListener(MenuItemClickHandler(0))
        return true
    }

    /**
     * Runs on every return to the foreground, so a link change made while the screen was hidden is
     * picked up row by row without waiting for an event.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshDeviceStatus()
    }

    override fun onDeviceConnectionSuccessful(audioDevice: AudioDevice) {
        super.onDeviceConnectionSuccessful(audioDevice)
        // The base class handles the event first; the rows are then re-read only after the delay,
        // like the other link events below.
        refreshDeviceStatusLater()
    }

    override fun onDeviceConnectionFailed(deviceId: String) {
        super.onDeviceConnectionFailed(deviceId)
        // The failure toast appears at once, while the row state still waits for the delayed
        // refresh.
        Toast.makeText(this, getText(R.string.connect_failed), Toast.LENGTH_SHORT).show()
        refreshDeviceStatusLater()
    }

    override fun onDeviceDisconnected(deviceId: String) {
        super.onDeviceDisconnected(deviceId)
        refreshDeviceStatusLater()
    }

    /**
     * A grant that arrives after onCreate gets the same delayed row refresh as a link event.
     */
    override fun onBluetoothPermissionGranted() {
        super.onBluetoothPermissionGranted()
        refreshDeviceStatusLater()
    }

    /**
     * Returns the same lazily created model as the viewModel property, so it also creates the
     * model if nothing has touched it yet.
     */
    fun getDeviceListModel(): DeviceListViewModel = viewModel

    /**
     * The link reports a state before the device store has it, so the rows are refreshed a moment
     * later (DelayedActionCoroutine mode 0).
     */
    private fun refreshDeviceStatusLater() {
        // Every call launches its own coroutine on the activity's lifecycleScope, so several
        // events in a row each schedule their own refresh.
        CoroutineBuilders.launch(lifecycleScope, null, DelayedActionCoroutine(this, null, 0), 3)
    }

    companion object {
        /**
         * Shows the bottom button for the current mode: add outside multi-choice, delete in it.
         */
        @JvmStatic
        fun refreshViews(activity: DeviceListActivity) {
            // binding is lateinit and assigned in onCreate, so calling this earlier throws; the
            // cast also requires the add-device view to be a Button.
            val button = activity.binding.addButton as Button
            button.setText(if (activity.isEditMode) R.string.dl_delete else R.string.dl_add_device)
        }
    }
}
