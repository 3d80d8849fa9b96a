/*
 * Fills the connected-device panel from the shared MzfpBluetoothViewModel. onCreate reads the
 * device, model info and network flag once, and onViewCreated uses them to set the name, the
 * device image and three battery bars. With networking enabled, the name and image URL (loaded by
 * Glide) come from the model info's first resource; otherwise a bundled drawable is shown. The two
 * buttons only write event codes 0 and 6 into the view model.
 */
package com.meizu.bluetooth.sdk;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import app.callbacks.CacheManager;

import com.meizu.earphone.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class MzfpDeviceConnectedFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "MzfpDeviceConnectedFragment";
    private MzfpBluetoothViewModel mBluetoothViewModel;
    private MzfpDevice mMzfpDevice;
    private Context mContext;
    private MutableLiveData mzModelInfoBean;
    private boolean mEnableNetwork = false;
    private ImageView batBoxProgressImageView;
    private ImageView batLeftProgressImageView;
    private ImageView batRightProgressImageView;
    private ImageView deviceIconImageView;
    private Button functionButton;
    private Button completeButton;
    private TextView boxBatTextView;
    private TextView leftBatTextView;
    private TextView rightBatTextView;
    private TextView nameTextView;
    private TextView titleTextView;

    public MzfpDeviceConnectedFragment() {
        super(R.layout.mzfp_device_connected_fragment);
    }

    /**
     * 传递dp值，转换为px
     */
    public static int dp2Px(Context context, float dpValue) {
        // Adding 0.5 before truncation rounds to nearest for positive values. 10dp at density 2.75
        // gives 27.5 + 0.5 = 28px.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 传递px值，转换为dp
     */
    public static int px2Dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 28px at density 2.75 gives 10.18 + 0.5, truncated to 10dp.
        return (int) (pxValue / scale + 0.5f);
    }

    // Called by the model info observer when the bean changes
    public static void onModelInfoBeanChanged(MzfpModelInfoBean modelInfoBean) {
        logModelInfoChanged(modelInfoBean);
    }

    private static void logModelInfoChanged(MzfpModelInfoBean modelInfoBean) {
        Log.d(TAG, "onCreate: model bean changed");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach: ");
    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, "onClick: ");
        int id = v.getId();
        // Complete posts event state 0 and the function button posts 6. What each code triggers is
        // decided by whoever observes the view model.
        if (id == R.id.btn_complete) {
            Log.d(TAG, "onClick: btn_close");
            mBluetoothViewModel.setEventState(0);
        } else if (id == R.id.btn_function) {
            Log.d(TAG, "onClick: btn_function");
            mBluetoothViewModel.setEventState(6);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        mContext = getActivity();
        mBluetoothViewModel = (MzfpBluetoothViewModel) new CacheManager(requireActivity()).get(MzfpBluetoothViewModel.class);
        // The device and network flag are read once here, so later view model changes do not
        // refresh them. Unboxing getEnableNetwork throws NullPointerException if no value was ever
        // set; MzfpDailogActivity.handleIntent sets one.
        mBluetoothViewModel.getModelInfoBean().observe(this, new ModelInfoDispatcher(1));
        mMzfpDevice = (MzfpDevice) mBluetoothViewModel.getMzfpDevice().getValue();
        mzModelInfoBean = mBluetoothViewModel.getModelInfoBean();
        mEnableNetwork = (boolean) mBluetoothViewModel.getEnableNetwork().getValue();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach: ");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated: ");
        titleTextView = view.findViewById(R.id.title);
        nameTextView = view.findViewById(R.id.tv_device_name);
        leftBatTextView = view.findViewById(R.id.tv_bat_left);
        rightBatTextView = view.findViewById(R.id.tv_bat_right);
        boxBatTextView = view.findViewById(R.id.tv_bat_box);
        deviceIconImageView = view.findViewById(R.id.iv_tws_box);
        functionButton = view.findViewById(R.id.btn_function);
        completeButton = view.findViewById(R.id.btn_complete);
        batBoxProgressImageView = view.findViewById(R.id.iv_bat_box_progress);
        batLeftProgressImageView = view.findViewById(R.id.iv_bat_left_progress);
        batRightProgressImageView = view.findViewById(R.id.iv_bat_right_progress);

        functionButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);

        // With networking on, the bean and its data must be non-null, which handleIntent checks.
        // The resource list must hold at least one item, because get(0) is read unguarded.
        if (mEnableNetwork) {
            MzfpModelInfoBean modelInfoBean = (MzfpModelInfoBean) mzModelInfoBean.getValue();
            List<MzfpModelInfoBean.ResourceItem> itemList = modelInfoBean.getData().getResource();
            Log.e(TAG, "createFastPairDialog: size" + itemList.size());
            nameTextView.setText(modelInfoBean.getData().getModelName());
            String imageUrl = itemList.get(0).getDiscoveryResource();
            final FragmentActivity activity = getActivity();
            Glide.with(activity)
                    .load(imageUrl)
                    .into(deviceIconImageView);
        } else {
            deviceIconImageView.setImageResource(R.drawable.tws_2311);
        }

        // With no device, the battery views keep their layout sizes and texts.
        if (mMzfpDevice != null) {
            updateBatteryView(batBoxProgressImageView, boxBatTextView, mMzfpDevice.getBoxBattery());
            updateBatteryView(batLeftProgressImageView, leftBatTextView, mMzfpDevice.getLeftBattery());
            updateBatteryView(batRightProgressImageView, rightBatTextView, mMzfpDevice.getRightBattery());
        }
    }

    /**
     * Masks the value to 7 bits and scales the bar width by it. A raw byte 0xD5 arrives as -43 and
     * becomes 85. Values from 101 to 127 leave the views untouched. With a 200px bar and 45, the
     * width becomes 90. The width is read from the current params, so a second call on the same
     * view scales the already-scaled width.
     */
    public void updateBatteryView(ImageView progress_imgageView, TextView imageView, int dat) {
        dat = dat & 0x7f;

        if (dat < 0 || dat > 100) {
            return;
        }

        ViewGroup.LayoutParams params = progress_imgageView.getLayoutParams();
        int height = params.height;
        int oldWidth = params.width;
        int curWidth = (oldWidth * dat) / 100;

        Log.d(TAG, "width: " + oldWidth + " height: " + height + " new width: " + curWidth);

        params.width = curWidth;
        params.height = height;


        // FIT_XY stretches the bar image to the new width instead of cropping it.
        progress_imgageView.setScaleType(ImageView.ScaleType.FIT_XY);
        progress_imgageView.setLayoutParams(params);

        // The text shows the plain number, without a percent sign.
        imageView.setText(Integer.toString(dat));
    }
}
