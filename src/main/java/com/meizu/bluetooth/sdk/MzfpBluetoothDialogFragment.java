/*
 * Runs a popup anchored to the bottom of the screen that steps a device through found, connecting,
 * connected and introduction pages, each a child fragment swapped in one container. Steps come
 * from two sources: event codes observed on the activity-shared MzfpBluetoothViewModel and handled
 * in handelDialogEvent, and connection-state callbacks from MzBluetoothService. That service is
 * bound in onCreate and released in onDestroy. Page changes made through onViewCreated or
 * handelDialogEvent restart a 30 second timeout on mHandler that dismisses the popup, and any
 * dismissal finishes the host activity through onDismiss. mService, mMzfpDevice and
 * mIsDeviceConnected are read by both the event path and the callback path.
 */
package com.meizu.bluetooth.sdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.callbacks.CacheManager;
import androidx.activity.g_2;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meizu.earphone.R;

public class MzfpBluetoothDialogFragment extends DialogFragment {

  private final static String TAG = "MzfpBluetoothDialogFragment";
  /**
   * Handle ui msg
   */
  private static final int MSG_CONNECTED = 1;
  private static final int MSG_DISCONNECTED = 2;
  private static final int MSG_TIMEOUT = 3;
  private static final int MZ_NET_CONFIG_PSM = 2;
  /**
   * Delay in milliseconds before MSG_TIMEOUT dismisses the popup: 30 seconds after the latest
   * countdown restart.
   */
  private static final int SHOW_TIMEOUT = 30000;

  private FragmentManager fragmentManager;
  private boolean mIsDeviceConnected = false;
  private MzfpBluetoothViewModel mBluetoothViewModel;
  private MzBluetoothService mService = null;
  private MzfpDevice mMzfpDevice;
  private MzfpDeviceFoundFragment mDeviceFoundFragment;
  private MzfpDeviceConnectingFragment mDeviceConnectingFragment;
  private MzfpDeviceConnectedFragment mDeviceConnectedFragment;
  private MzfpDeviceIntorduceFragment mDeviceIntorduceFragment;

  private static final String MZFP_DEVICE_FOUND_FRAGMENT_TAG = "MZFP_DEVICE_FOUND_FRAGMENT_TAG";
  private static final String MZFP_DEVICE_CONNECTING_FRAGMENT_TAG = "MZFP_DEVICE_CONNECTING_FRAGMENT_TAG";
  private static final String MZFP_DEVICE_CONNECTED_FRAGMENT_TAG = "MZFP_DEVICE_CONNECTED_FRAGMENT_TAG";
  private static final String MZFP_DEVICE_INTORDUCE_FRAGMENT_TAG = "MZFP_DEVICE_INTORDUCE_FRAGMENT_TAG";

  public static int dip2px(Context context, float dipValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    // Rounds to the nearest pixel: at density 2.75, 20 dp is 55.0 + 0.5, which the cast turns into
    // 55 px.
    return (int) (dipValue * scale + 0.5f);
  }

  public static int px2dip(Context context, float pxValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    // The inverse of dip2px, with the same rounding: at density 2.75, 55 px is 20.0 + 0.5, which
    // the cast turns into 20 dp.
    return (int) (pxValue / scale + 0.5f);
  }

  /**
   * Bound to the main looper, so the dismissal runs on the UI thread whichever thread sends the
   * message. Every message is reported as handled.
   */
  Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {
      g_2.t(new StringBuilder("handleMessage: "), msg.what, TAG);
      switch (msg.what) {
        case MSG_TIMEOUT:
          // The timeout can fire while the app is in the background, after its state was saved.
          dismissAllowingStateLoss();
          break;
      }
      return true;
    }
  });

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    Log.d(TAG, "onAttach: " + " + is added: " + isAdded() + " this: " + this.toString());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.d(TAG, "onCreate: " + this );
    // A stage fragment is created only when findFragmentByTag returns null for its tag. Otherwise
    // its field takes the one restored under that tag.
    fragmentManager = getChildFragmentManager();
    mDeviceFoundFragment = (MzfpDeviceFoundFragment) fragmentManager.findFragmentByTag(MZFP_DEVICE_FOUND_FRAGMENT_TAG);
    if(mDeviceFoundFragment == null) {
      mDeviceFoundFragment = new MzfpDeviceFoundFragment();
    }
    mDeviceConnectingFragment = (MzfpDeviceConnectingFragment) fragmentManager.findFragmentByTag(MZFP_DEVICE_CONNECTING_FRAGMENT_TAG);
    if(mDeviceConnectingFragment == null) {
      mDeviceConnectingFragment = new MzfpDeviceConnectingFragment();
    }
    mDeviceConnectedFragment = (MzfpDeviceConnectedFragment) fragmentManager.findFragmentByTag(MZFP_DEVICE_CONNECTED_FRAGMENT_TAG);
    if(mDeviceConnectedFragment == null) {
      mDeviceConnectedFragment = new MzfpDeviceConnectedFragment();
    }
    mDeviceIntorduceFragment = (MzfpDeviceIntorduceFragment) fragmentManager.findFragmentByTag(MZFP_DEVICE_INTORDUCE_FRAGMENT_TAG);
    if(mDeviceIntorduceFragment == null) {
      mDeviceIntorduceFragment = new MzfpDeviceIntorduceFragment();
    }

    Intent intent = new Intent(getActivity(), MzBluetoothService.class);
    intent.setType("local");
    intent.putExtra("isLocal", true);
    // BIND_AUTO_CREATE starts the service if needed, but mService stays null until
    // onServiceConnected runs later on the main thread. A CONNECT event that arrives before then
    // skips connectMzfpDevice.
    getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

    mBluetoothViewModel = (MzfpBluetoothViewModel)
        new CacheManager(requireActivity()).get(MzfpBluetoothViewModel.class);
    // With this fragment as owner, events arrive only while it is at least started, and the
    // observer is dropped when it is destroyed. A new observer also receives the last event value
    // once it becomes active, so a recreated popup sees the event set before it.
    mBluetoothViewModel.getEventState().observe(this, event -> {
      Log.d(TAG, "onCreate: view model event = " + event );
      handelDialogEvent((Integer)event);
    });

    // Both values must be set on the view model before this fragment is created. Unboxing a null
    // connected value throws NullPointerException, and the service callback reads mMzfpDevice
    // without a null check. mIsDeviceConnected is assigned only here.
    mMzfpDevice = (MzfpDevice) mBluetoothViewModel.getMzfpDevice().getValue();
    mIsDeviceConnected = (boolean) mBluetoothViewModel.getconnected().getValue();

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Log.d(TAG, "onCreateView: ");
    // requestWindowFeature must run before the dialog's content is set, which DialogFragment does
    // only after onCreateView returns.
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    final Window window = getDialog().getWindow();
    // no padding around the window content
    window.getDecorView().setPadding(0, 0, 0, 0);

    WindowManager.LayoutParams lp = window.getAttributes();
    // screen width
    int screenWidth = window.getWindowManager().getDefaultDisplay().getWidth();
    // From API 30 on, the width comes from the current window metrics instead of the default
    // display.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
      screenWidth = window.getWindowManager().getCurrentWindowMetrics().getBounds().width();
    }
    // Example at density 2.75 on a screen 1080 px wide: width is 1080 - 55 = 1025 px. With bottom
    // gravity, y = 80 dp = 220 px lifts the popup that far above the bottom edge.
    lp.width = screenWidth - dip2px(getContext(), 20);
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    lp.y = dip2px(getContext(), 80);
    // window transparent
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // attributes
    window.setAttributes(lp);
    // show at the bottom
    window.setGravity(Gravity.BOTTOM);
    return inflater.inflate(R.layout.mzfp_dialog_fragment, container, false);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Log.d(TAG, "onDestroy: ");
    // A destroyed popup no longer closes itself; one recreated after a turn has its own timeout.
    mHandler.removeMessages(MSG_TIMEOUT);
    // The callback is removed before unbinding. mService keeps its last value, so this step runs
    // whenever a service was ever connected.
    if(mService != null){
      mService.unregisterServiceCallback(mServiceCallback);
    }
    getActivity().unbindService(serviceConnection);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    Log.d(TAG, "onDetach: " + this.toString());
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    Log.d(TAG, "onDismiss: ");
    // Every dismissal lands here, so ignore, cancel, timeout and device disconnect all finish the
    // host activity.
    getActivity().finish();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Log.d(TAG, "onViewCreated: ");
    // The first child shown depends on the connected value read in onCreate. It is added only when
    // findFragmentByTag finds no fragment under its tag.
    if(!mIsDeviceConnected){
      FragmentManager transaction = getChildFragmentManager();
      FragmentTransaction fragmentTransaction = transaction.beginTransaction();
      if(getChildFragmentManager().findFragmentByTag(MZFP_DEVICE_FOUND_FRAGMENT_TAG) == null) {
        fragmentTransaction.add(R.id.fl_dialog_fragment, mDeviceFoundFragment, MZFP_DEVICE_FOUND_FRAGMENT_TAG);
        // Only this first page goes on the back stack; later page changes are committed without
        // addToBackStack.
        fragmentTransaction.addToBackStack(null);
      }
      fragmentTransaction.show(mDeviceFoundFragment);
      fragmentTransaction.commit();
    }else {
      FragmentManager transaction = getChildFragmentManager();
      FragmentTransaction fragmentTransaction = transaction.beginTransaction();
      if(getChildFragmentManager().findFragmentByTag(MZFP_DEVICE_CONNECTED_FRAGMENT_TAG) == null) {
        fragmentTransaction.add(R.id.fl_dialog_fragment, mDeviceConnectedFragment, MZFP_DEVICE_CONNECTED_FRAGMENT_TAG);
        fragmentTransaction.addToBackStack(null);
      }
      fragmentTransaction.show(mDeviceConnectedFragment);
      fragmentTransaction.commit();
    }
    // Starts the 30 second countdown for the first page.
    updateHandlerTimeout();
  }

  private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Does nothing beyond passing the received action and TAG to g_2.s.
      g_2.s("action = ", intent.getAction(), TAG);
    }
  };

  private ServiceConnection serviceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
      Log.d(TAG, "onServiceConnected: ");
      // The cast to LocalBinder holds only when the service runs in this process and returns that
      // binder type; otherwise it throws ClassCastException.
      mService = ((MzBluetoothService.LocalBinder) service).getService();
      if(mService != null){
        mService.registerServiceCallback(mServiceCallback);
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
      Log.d(TAG, "onServiceDisconnected: ");
      // call back un register
      if(mService != null){
        mService.unregisterServiceCallback(mServiceCallback);
      }
    }
  };


  private void handelDialogEvent(int event){
    Log.d(TAG, "handelDialogEvent: event = " + event + " this: " + this);
    // Event codes are the view model's MZ_DIALOG_EVENT_ values 0 to 6. WIFI_CONFIG, WIFI_LIST and
    // WIFI_SELECTED (2 to 4), and any unknown code, leave the popup as it is.
    switch (event) {
      case MzfpBluetoothViewModel.MZ_DIALOG_EVENT_INGORE:
        Log.d(TAG, "handelDialogEvent: MZ_DIALOG_EVENT_INGORE");
        // ingore and dismiss dialog
        dismiss();
        break;
      case MzfpBluetoothViewModel.MZ_DIALOG_EVENT_CONNECT:
        Log.d(TAG, "handelDialogEvent: MZ_DIALOG_EVENT_CONNECT");
        // Without a bound service no connection is requested, yet the page still moves to
        // connecting and the countdown restarts. The connected page then appears only through the
        // service callback.
        if(mService != null) {
          Log.d(TAG, "handelDialogEvent: MZ_DIALOG_EVENT_CONNECT mMzService not null");
          mService.connectMzfpDevice(mMzfpDevice);
        }
        else {
          Log.d(TAG, "handelDialogEvent: MZ_DIALOG_EVENT_CONNECT mMzService null");
        }
        FragmentManager transaction = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = transaction.beginTransaction();
        // Hiding the found page and showing the connecting page in one transaction swaps them
        // together. The connecting page is added only the first time, and later connects reuse it.
        fragmentTransaction.hide(mDeviceFoundFragment);
        if(getChildFragmentManager().findFragmentByTag(MZFP_DEVICE_CONNECTING_FRAGMENT_TAG) == null) {
          fragmentTransaction.add(R.id.fl_dialog_fragment, mDeviceConnectingFragment, MZFP_DEVICE_CONNECTING_FRAGMENT_TAG);
        }
        fragmentTransaction.show(mDeviceConnectingFragment);
        fragmentTransaction.commit();

        // The popup now closes 30 seconds after the connect request unless another restart comes
        // first.
        updateHandlerTimeout();
        // connect device; update ui
        break;
      case MzfpBluetoothViewModel.MZ_DIALOG_EVENT_WIFI_CONFIG:
        break;
      case MzfpBluetoothViewModel.MZ_DIALOG_EVENT_WIFI_LIST:
        break;
      case MzfpBluetoothViewModel.MZ_DIALOG_EVENT_WIFI_SELECTED:
        break;
      case MzfpBluetoothViewModel.MZ_DIALOG_EVENT_CANCEL_CONFIG:
        Log.d(TAG, "handelDialogEvent: MZ_DIALOG_EVENT_CANCEL_CONFIG");
        // The device is disconnected only when a service is bound. dismiss runs either way, and
        // onDismiss then finishes the activity.
        if (mService != null)
        {
          mService.disconnectMzfpDevice(mMzfpDevice);
        }
        dismiss();
        break;
      case MzfpBluetoothViewModel.MZ_DIALOG_EVENT_FUNCTION:
        Log.d(TAG, "MZ_DIALOG_EVENT_FUNCTION ");
        transaction = getChildFragmentManager();
        fragmentTransaction = transaction.beginTransaction();
        // Replaces the connected page with the introduction page, adding it under its tag only the
        // first time.
        fragmentTransaction.hide(mDeviceConnectedFragment);
        if(getChildFragmentManager().findFragmentByTag(MZFP_DEVICE_INTORDUCE_FRAGMENT_TAG) == null) {
          fragmentTransaction.add(R.id.fl_dialog_fragment, mDeviceIntorduceFragment, MZFP_DEVICE_INTORDUCE_FRAGMENT_TAG);
        }
        fragmentTransaction.show(mDeviceIntorduceFragment);
        fragmentTransaction.commit();
        updateHandlerTimeout();
        break;
      default:
        break;
    }
  }

  private MzBluetoothService.IServiceCallback mServiceCallback = new MzBluetoothService.IServiceCallback(){

    @Override
    public void onMzfpDeviceConnectionStateChanged(MzfpDevice device, int stat) {
      Log.d(TAG, "onMzfpDeviceConnectionStateChanged: stat = " + stat);

      // Callbacks for other devices are ignored by comparing Bluetooth addresses, and a null
      // BluetoothDevice on either side also ignores the callback. Example: a report for address A
      // while mMzfpDevice has address B changes nothing.
      BluetoothDevice onDevice = device.getBluetoothDevice();
      BluetoothDevice currentDevice = mMzfpDevice.getBluetoothDevice();
      if(onDevice != null && currentDevice != null){
        if(onDevice.getAddress().equals(currentDevice.getAddress())){
          if(stat == BluetoothProfile.STATE_CONNECTED){
            // mIsDeviceConnected is set only in onCreate, so a popup that opened already connected
            // ignores later CONNECTED reports, while one opened unconnected lets handOnConnected
            // decide. States other than CONNECTED and DISCONNECTED are ignored.
            if (!mIsDeviceConnected) {
              handOnConnected();
            }
          }else if(stat == BluetoothProfile.STATE_DISCONNECTED) {
            handOnDisonnected();
          }
        }
      }
    }
  };

  private void updateHandlerTimeout(){
    // Either branch leaves one pending MSG_TIMEOUT queued, because a pending one is removed before
    // the new one is sent. Example: a call at 0 s and another at 10 s move the dismissal from 30 s
    // to 40 s.
    if(mHandler.hasMessages(MSG_TIMEOUT)){
      mHandler.removeMessages(MSG_TIMEOUT);
      mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, SHOW_TIMEOUT);
    }else {
      mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, SHOW_TIMEOUT);
    }
  }

  public void handOnConnected(){
    // Returns early when the connected page is already visible, so repeated CONNECTED reports do
    // not rebuild the transaction.
    if(mDeviceConnectedFragment.isVisible()){
      return;
    }

    Log.d(TAG, "handOnConnected: ");
    FragmentManager transaction = getChildFragmentManager();
    FragmentTransaction fragmentTransaction = transaction.beginTransaction();
    fragmentTransaction.hide(mDeviceConnectingFragment);
    if(getChildFragmentManager().findFragmentByTag(MZFP_DEVICE_CONNECTED_FRAGMENT_TAG) == null) {
      fragmentTransaction.add(R.id.fl_dialog_fragment, mDeviceConnectedFragment, MZFP_DEVICE_CONNECTED_FRAGMENT_TAG);
    }
    fragmentTransaction.show(mDeviceConnectedFragment);
    // A service callback that arrives after this fragment's state is saved can still switch pages
    // here instead of throwing IllegalStateException.
    fragmentTransaction.commitAllowingStateLoss();
  }

  public void handOnDisonnected(){
    Log.d(TAG, "handOnDisonnected: ");
    // Allowing state loss lets the dismissal run even after state is saved; onDismiss then
    // finishes the activity.
    dismissAllowingStateLoss();
  }
}
