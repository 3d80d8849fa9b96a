/*
 * Reads a device and display flags from the launch intent into a shared view model, then shows a
 * dialog fragment for the Bluetooth dialog type. onCreate sets up a window with no dim, gets the
 * view model from CacheManager, and only then calls handleIntent, which writes into that view
 * model. handleIntent finishes the activity if the device is missing, or if networking is enabled
 * but the model info or its data is missing. Only DIALOG_TYPE_BLUETOOTH shows a dialog. The other
 * types show nothing, and DIALOG_TYPE_NONE also finishes.
 */
package com.meizu.bluetooth.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CacheManager;

import com.meizu.earphone.R;

public class MzfpDailogActivity extends AppCompatActivity {


    /**
     * Keys of the launch intent extras. MZFP_DEVICE_KEY carries a parcelable MzfpDevice;
     * NETWORK_ENABLE and IS_CONNECTED are booleans that default to false when absent.
     */
    public static final String MZFP_DEVICE_KEY = "MZFP_DEVICE_KEY";
    public static final String DIALOG_DEVICE_KEY = "DIALOG_DEVICE_KEY";
    public static final String DIALOG_MODEL_INFO = "DIALOG_MODEL_INFO";
    public static final String NETWORK_ENABLE = "NETWORK_ENABLE";
    public static final String IS_CONNECTED = "IS_CONNECTED";
    public static final String DIALOG_TYPE_KEY = "DIALOG_TYPE_KEY";
    /**
     * Values for the DIALOG_TYPE_KEY extra. NONE is also the value used when the extra is absent.
     */
    public static final int DIALOG_TYPE_NONE = 0;
    public static final int DIALOG_TYPE_BLUETOOTH = 1;
    public static final int DIALOG_TYPE_NFC = 2;
    public static final int DIALOG_TYPE_WIFI = 3;
    public static final int DIALOG_TYPE_UWB = 4;
    private static final String TAG = "MzfpDailogActivity";
    public static final String DIALOG_FRAGMENT_TAG = "DIALOG_FRAGMENT_TAG";
    private static final int MZ_NET_CONFIG_PSM = 2;
    private Context mContext;
    private MzfpDevice mMzfpDevice;
    private MzfpBluetoothDialogFragment mzBluetoothDialogFragment;
    private MzfpBluetoothDialog mBluetoothDialog;
    private MzfpBluetoothViewModel mzBluetoothViewModel;

    private void createMzfpBluetoothDialog() {
        Log.d(TAG, "createBluetoothDialog");
        // The fragment manager may already hold a fragment under this tag, for example one
        // restored after recreation. Reusing it avoids stacking a second copy of the dialog.
        mzBluetoothDialogFragment = (MzfpBluetoothDialogFragment) getSupportFragmentManager()
                .findFragmentByTag(DIALOG_FRAGMENT_TAG);

        if (mzBluetoothDialogFragment != null) {
            Log.d(TAG, "createBluetoothDialog: fragment not null");
            // A fragment that is already added is on screen, so showing it again is skipped.
            if (!mzBluetoothDialogFragment.isAdded()) {
                mzBluetoothDialogFragment.show(getSupportFragmentManager(), DIALOG_FRAGMENT_TAG);
            }
            return;
        }

        mzBluetoothDialogFragment = new MzfpBluetoothDialogFragment();
        mzBluetoothDialogFragment.show(getSupportFragmentManager(), DIALOG_FRAGMENT_TAG);
    }


    private void handleIntent() {
        Log.d(TAG, "handleIntent");
        Intent intent = getIntent();
        // A missing type extra reads as DIALOG_TYPE_NONE, which leads to finish below.
        int dialog_type = intent.getIntExtra(DIALOG_TYPE_KEY, DIALOG_TYPE_NONE);
        boolean networkEnable = intent.getBooleanExtra(NETWORK_ENABLE, false);
        boolean isConnected = intent.getBooleanExtra(IS_CONNECTED, false);
        // Both flags reach the view model before the device check, so they are stored even when
        // the activity then finishes.
        mzBluetoothViewModel.setEnableNetwork(networkEnable);
        mzBluetoothViewModel.setconnected(isConnected);

        // Without a device there is nothing to show, and the return stops the rest of the setup.
        mMzfpDevice = intent.getParcelableExtra(MZFP_DEVICE_KEY);
        if (mMzfpDevice == null) {
            Log.e(TAG, "handleIntent device is null finish");
            finish();
            return;
        }

        mzBluetoothViewModel.setMzfpDevice(mMzfpDevice);
        Log.d(TAG, "handleIntent device id: " + mMzfpDevice.getDeviceId());

        if (networkEnable) {
            // The bean goes into the view model before its null check. Fragments that read it when
            // networking is on rely on these two checks having passed.
            MzfpModelInfoBean modelInfoBean = intent.getParcelableExtra(DIALOG_MODEL_INFO);
            mzBluetoothViewModel.setMzModelInfoBean(modelInfoBean);

            if (modelInfoBean == null) {
                Log.e(TAG, "handleIntent: info bean is null");
                finish();
                return;
            } else {
                Log.e(TAG, "handleIntent: " + modelInfoBean.getResult_code() + " data: " + modelInfoBean.getData());
                MzfpModelInfoBean.ModelData data = modelInfoBean.getData();
                if (data == null) {
                    Log.e(TAG, "handleIntent: data is null");
                    finish();
                    return;
                } else {
                    Log.e(TAG, "handleIntent: mode id: " + data.getModelId()
                            + " name: " + data.getModelName() + " device id: " + data.getId());
                }
            }
        }

        // finish does not return here, so the switch still runs and falls to default for type
        // NONE.
        if (dialog_type == DIALOG_TYPE_NONE) {
            finish();
        }

        // Only the Bluetooth case creates UI. WIFI, NFC, UWB and unknown values leave the activity
        // without content.
        switch (dialog_type) {
            case DIALOG_TYPE_BLUETOOTH:
                Log.d(TAG, "DIALOG_TYPE_BLUETOOTH");
                createMzfpBluetoothDialog();
                break;
            case DIALOG_TYPE_WIFI:
                break;
            case DIALOG_TYPE_NFC:
            case DIALOG_TYPE_UWB:
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        Log.e(TAG, "finish");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // A dim amount of 0 leaves the screen behind the dialog undarkened. setFlags replaces only
        // the masked bits, so FLAG_ALT_FOCUSABLE_IM is set and FLAG_NOT_FOCUSABLE is cleared.
        window.setDimAmount(0);
        window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        windowParams.gravity = Gravity.BOTTOM;

        setContentView(R.layout.activity_mzfp_dialog);
        Log.d(TAG, "MzfpDailogActivity on create: ");
        // The view model must exist before handleIntent runs, because that method writes into it.
        // The connected fragment fetches the same class through CacheManager with this activity.
        mzBluetoothViewModel = (MzfpBluetoothViewModel) new CacheManager(this).get(MzfpBluetoothViewModel.class);
        handleIntent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: " + mzBluetoothDialogFragment);
        // The fragment reference is dropped so the destroyed activity stops holding the fragment.
        mzBluetoothDialogFragment = null;
    }
}
