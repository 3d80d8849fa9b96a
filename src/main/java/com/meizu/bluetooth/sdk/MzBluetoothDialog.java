/*
 * Shows a fast pair dialog for one found device at the bottom of the screen. It displays the model
 * name, a discovery image taken from the first model resource, and close, cancel, connect and
 * start-use buttons. The constructor only stores the device id, click listener and model data; the
 * views are built in onCreate through createFastPairDialog, so they are null until the dialog is
 * first shown. Connect and start-use clicks go back to the caller's listener, while close and
 * cancel dismiss the dialog here. The caller reports progress through updateDialogView, which
 * posts to mHandler.
 */
package com.meizu.bluetooth.sdk;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.e;

import com.bumptech.glide.b_2;
import com.bumptech.glide.l;
import com.bumptech.glide.n_2;

import java.util.List;

public class MzBluetoothDialog extends AlertDialog {
    private static final String TAG = "MzBluetoothDialog";

    /**
     * Only DEVICE_STATE_CONNECTED changes the view, in updateDialogView and in mHandler; the other
     * values are accepted and ignored.
     */
    public static final int DEVICE_STATE_FOUND = 1;
    public static final int DEVICE_STATE_CONNECTING = 2;
    public static final int DEVICE_STATE_CONNECTED = 3;
    public static final int DEVICE_STATE_DISCONECTED = 4;
    public static final int DEVICE_STATE_CONFIG_SUCCESS = 5;

    private String mDeviceId;
    /**
     * Both stay null when no model info is passed in; createFastPairDialog then shows Unknown
     * Device and skips the image load.
     */
    private MzModelInfoBean mMzModelInfoBean = null;
    private MzModelInfoBean.ModelData mModelData = null;
    private Context mContext;
    private InputMethodManager inputMethodManager;
    private MzBluetoothService mzBluetoothService;
    private View.OnClickListener mConnectListener;

    private EditText ssidEditText;
    private EditText passwordEditText;
    private ImageView gifImageView;
    private TextView nameTextView;
    private TextView tieleTextView;
    private TextView configStateTextView;
    private Button connectButton;
    private Button startUseButton;
    private Button configNetButton;
    private Button canceltButton;
    private Button closeButton;
    private Button passwordVisibleButton;
    private ImageView configRunningImageView;
    private ImageView configSuccessImageView;

    private ConstraintLayout foundBottomView;
    private ConstraintLayout configBottomView;
    private ConstraintLayout configStateView;

    private RotateAnimation rotateAnimation;
    private boolean showPassword = false;

    /**
     * Built with the no-argument constructor, so it runs messages on the Looper of the thread that
     * creates the dialog. On DEVICE_STATE_CONNECTED it hides the name and the found-device area
     * and shows the config area.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DEVICE_STATE_CONNECTED:
                    nameTextView.setVisibility(View.GONE);
                    foundBottomView.setVisibility(View.GONE);
                    if (configBottomView != null) {
                        configBottomView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    /**
     * A null bean is accepted, and mModelData is read only from a non-null one.
     */
    public MzBluetoothDialog(Context context, String deviceId, View.OnClickListener listener,
                             MzModelInfoBean ModelInfoBean) {
        super(context);
        mContext = context;
        mDeviceId = deviceId;
        mConnectListener = listener;
        mMzModelInfoBean = ModelInfoBean;

        if (mMzModelInfoBean != null) {
            mModelData = mMzModelInfoBean.getData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets views in this window take the soft keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        createFastPairDialog();
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Dispatches by view id. Close and cancel both just dismiss. Start-use and connect hand the
     * clicked view to mConnectListener, so the caller tells them apart by id; with no listener
     * set, those two buttons do nothing.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Log.d(TAG, "onClick: in");
            int id = view.getId();

            if (id == R.id.btn_close) {
                Log.d(TAG, "onClick: close");
                dismiss();
            } else if (id == R.id.btn_cancel) {
                Log.d(TAG, "onClick: cancle");
                dismiss();
            } else if (id == R.id.btn_start_use) {
                if (mConnectListener != null) {
                    Log.d(TAG, "onClick btn_start_use: callback");
                    mConnectListener.onClick(view);
                }
            } else if (id == R.id.btn_connect) {
                if (mConnectListener != null) {
                    Log.d(TAG, "onClick: callback");
                    mConnectListener.onClick(view);
                }
            }
            Log.d(TAG, "onClick: out");
        }
    };

    /**
     * Spins configRunningImageView about its own center from 0 to 360 degrees in 1500 ms. A repeat
     * count of 1000 gives 1001 turns, about 1001 × 1.5 s ≈ 25 minutes. configRunningImageView must
     * be set before this is called.
     */
    private void rotationImageView() {
        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setDuration(1500);
        rotateAnimation.setRepeatCount(1000);
        configRunningImageView.startAnimation(rotateAnimation);

    }

    /**
     * Inflates device_found_dialog and binds the views used here. It is called from onCreate, so
     * it also sets up the window whenever the dialog is created.
     */
    public void createFastPairDialog() {
        setContentView(R.layout.device_found_dialog);
        gifImageView = (ImageView) findViewById(R.id.iv_fp_content);
        tieleTextView = (TextView) findViewById(R.id.title);
        nameTextView = (TextView) findViewById(R.id.tv_fp_device_name);
        connectButton = (Button) findViewById(R.id.btn_connect);
        connectButton.setOnClickListener(onClickListener);
        startUseButton = (Button) findViewById(R.id.btn_start_use);
        startUseButton.setOnClickListener(onClickListener);
        canceltButton = (Button) findViewById(R.id.btn_cancel);
        canceltButton.setOnClickListener(onClickListener);
        closeButton = (Button) findViewById(R.id.btn_close);
        closeButton.setOnClickListener(onClickListener);
        if (passwordVisibleButton != null) {
            passwordVisibleButton.setOnClickListener(onClickListener);
        }
        foundBottomView = (ConstraintLayout) findViewById(R.id.fp_bottom_view);
        configStateView = (ConstraintLayout) findViewById(R.id.complete_bottom_view);

        // An empty or null device id shows Unknown Device; otherwise the model name is shown, or
        // Unknown Device when there is no model data.
        if(TextUtils.isEmpty(mDeviceId)) {
            nameTextView.setText("Unknown Device");//未知设备
        } else {
            // If BLUETOOTH_CONNECT is not granted, the method returns here, leaving the name text,
            // the image, and the window background and position all unset.
            if (e.b(mContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG,"createFastPairDialog: ");
                return;
            }
            nameTextView.setText(mModelData != null ? mModelData.getModelName() : "Unknown Device");
        }

        if (mModelData != null) {
            List<MzModelInfoBean.ResourceItem> resource = mModelData.getResource();
            Log.d(TAG, "createFastPairDialog: size" + resource.size());
            // Only the first resource item is used, so the resource list must be non-null and
            // non-empty; an empty list throws IndexOutOfBoundsException here.
            String gifUrl = resource.get(0).getDiscoveryResource();

            Log.d(TAG, "createFastPairDialog: url: " + gifUrl);
            // Load the discovery resource into the image view through Glide
            j3.g_2.c(mContext,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            n_2 requestManager = b_2.a(mContext).e.b(mContext);
            new l(requestManager.a, requestManager, Drawable.class, requestManager.b).w(gifUrl).u(gifImageView);
        }

        Window window = getWindow();

        // A transparent window background means only the layout's own shapes show around the
        // content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams params = window.getAttributes();

        float x = mContext.getResources().getDisplayMetrics().density;

        // Converts 64 dp to pixels, rounded to the nearest pixel: a density of 2.75 gives 64 ×
        // 2.75 + 0.5 = 176.5, which the cast turns into 176 px.
        int margin = (int) (64 * x + 0.5f);

        // With bottom gravity, y moves the dialog up from the bottom edge of the screen by that
        // margin.
        params.y = margin;
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * The state becomes a message, so mHandler applies the view change on its own thread whichever
     * thread calls this. States other than DEVICE_STATE_CONNECTED are dropped.
     */
    public void updateDialogView(int state) {
        switch (state) {
            case DEVICE_STATE_CONNECTED:
                Message message = mHandler.obtainMessage(DEVICE_STATE_CONNECTED);
                mHandler.sendMessage(message);
                break;
        }
    }

}
