/*
 * Shows the device-connecting screen. onCreate fetches MzfpBluetoothViewModel through a
 * CacheManager built on the host activity, and reads the Bluetooth device, the model-info LiveData
 * and the network flag from it. onViewCreated then fills the name and icon views from those
 * values, so it depends on onCreate having run first. The cancel button is the only control, and
 * it reports back through setEventState(0) on the view model.
 */
package com.meizu.bluetooth.sdk;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import app.callbacks.CacheManager;

import com.meizu.earphone.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.util.Preconditions;

import java.util.List;

public class MzfpDeviceConnectingFragment extends Fragment implements View.OnClickListener {
    /**
     * Copied once in onCreate from the view model. It decides whether onViewCreated takes the name
     * and icon from the model info or falls back to the bundled drawable.
     */
    private boolean mEnableNetwork = false;
    private static final String TAG = "MzfpDeviceConnectingFragment";
    private Button cancelButton;
    private TextView titleTextView;
    private TextView nameTextView;
    private ImageView deviceIconImageView;
    private BluetoothDevice mBluetoothDevice;
    private MzfpBluetoothViewModel mzBluetoothViewModel;
    private MutableLiveData mzModelInfoBean;

    public MzfpDeviceConnectingFragment() {
        super(R.layout.mzfp_device_connecting_fragment);
    }

    /**
     * Passes the bean on to a helper that writes one fixed debug line; nothing from the bean
     * appears in the message.
     */
    public static void onModelBeanChanged(MzfpModelInfoBean mzfpModelInfoBean) {
        logModelBeanChanged(mzfpModelInfoBean);
    }

    private static void logModelBeanChanged(MzfpModelInfoBean mzfpModelInfoBean) {
        Log.d("MzfpDeviceConnectingFragment", "onCreate: model bean changed");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach: ");
    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, "onClick: ");
        if (v.getId() == R.id.btn_mzfp_cancel) {
            Log.d(TAG, "onClick: btn_ingore");
            // Code 0 is the value this screen sends for cancel; what happens next is up to the
            // view model.
            mzBluetoothViewModel.setEventState(0);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        // requireActivity throws IllegalStateException if the fragment is not attached. onCreate
        // runs after onAttach, so an activity is present here.
        mzBluetoothViewModel = (MzfpBluetoothViewModel) new CacheManager(requireActivity()).get(MzfpBluetoothViewModel.class);
        // The dispatcher is bound to this fragment's lifecycle. LiveData therefore delivers
        // changes only while the fragment is at least started, and drops the observer when the
        // fragment is destroyed.
        mzBluetoothViewModel.getModelInfoBean().observe(this, new ModelInfoDispatcher(2));
        mBluetoothDevice = (BluetoothDevice) mzBluetoothViewModel.getBluetoothDevice().getValue();
        mzModelInfoBean = mzBluetoothViewModel.getModelInfoBean();
        // The cast unboxes a Boolean, so the view model's enable-network value must be set before
        // this fragment is created. A null value throws NullPointerException here.
        mEnableNetwork = (Boolean) mzBluetoothViewModel.getEnableNetwork().getValue();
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated: ");
        titleTextView = view.findViewById(R.id.title);
        nameTextView = view.findViewById(R.id.tv_device_name);
        deviceIconImageView = view.findViewById(R.id.iv_device_icon);
        cancelButton = view.findViewById(R.id.btn_mzfp_cancel);
        cancelButton.setOnClickListener(this);

        // With network enabled, the model-info value must be non-null and its resource list must
        // hold at least one item. The name comes from the bean's data, and the icon URL comes from
        // item 0's discovery resource.
        if (mEnableNetwork) {
            MzfpModelInfoBean bean = (MzfpModelInfoBean) mzModelInfoBean.getValue();
            List<MzfpModelInfoBean.ResourceItem> resourceItemList = bean.getData().getResource();
            int size = resourceItemList.size();
            Log.e(TAG, "createFastPairDialog: size" + size);
            nameTextView.setText(bean.getData().getModelName());
            String imageurl = resourceItemList.get(0).getDiscoveryResource();
            FragmentActivity activity = getActivity();
            // Throws NullPointerException with this message when the fragment has no activity. The
            // request manager is taken for the activity, so the image load follows the activity's
            // lifecycle.
            Preconditions.checkNotNull(activity,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            RequestManager requestManager = Glide.get(activity).getRequestManagerRetriever().get(activity);
            requestManager.as(Drawable.class).load(imageurl).into(deviceIconImageView);
        } else {
            // Without network the icon comes from a drawable packaged with the app, and the name
            // view keeps whatever the layout gives it.
            deviceIconImageView.setImageResource(R.drawable.tws_2311);
        }
    }
}
