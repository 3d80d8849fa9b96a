/*
 * Shows the device-found screen and lets the user choose to connect or cancel. onCreate gets
 * MzfpBluetoothViewModel through a CacheManager built on the host activity, registers a model-info
 * observer, and caches the model-info LiveData, the Bluetooth device and the network flag.
 * onViewCreated wires both buttons to this fragment and fills the device name and icon from the
 * cached values. Because of that, onCreate must have run first. The two buttons report their
 * choice back with setEventState, using 1 for connect and 0 for cancel.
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

public class MzfpDeviceFoundFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreate from the view model. When true, onViewCreated reads the name and icon URL
     * from the model info; otherwise it uses the local drawable.
     */
    private boolean mEnableNetwork = false;
    private static final String TAG = "MzfpDeviceFoundFragment";
    private Button mzfpConnectButton;
    private Button mzfpCancelButton;
    private TextView titleTextView;
    private TextView nameTextView;
    private ImageView deviceIconImageView;
    private BluetoothDevice mBluetoothDevice;
    private MzfpBluetoothViewModel mzBluetoothViewModel;
    private MutableLiveData mzModelInfoBean;

    public MzfpDeviceFoundFragment() {
        super(R.layout.mzfp_device_found_fragment);
    }

    /**
     * Forwards to a helper that only writes a fixed debug line; the bean's contents are not read.
     */
    public static void onModelBeanChanged(MzfpModelInfoBean mzfpModelInfoBean) {
        logModelBeanChanged(mzfpModelInfoBean);
    }

    private static void logModelBeanChanged(MzfpModelInfoBean mzfpModelInfoBean) {
        Log.d("MzfpDeviceFoundFragment", "onCreate: model bean changed");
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
        // Both buttons share this listener, so the view id tells them apart. A click on any other
        // view only produces the first log line.
        if (id == R.id.btn_mzfp_cancel) {
            Log.d(TAG, "onClick: btn_ingore");
            // Cancel sends code 0 to the view model, the same code the connecting and introduce
            // screens send from their dismiss buttons.
            mzBluetoothViewModel.setEventState(0);
        } else if (id == R.id.btn_mzfp_connect) {
            Log.d(TAG, "onClick: btn_mzfp_connect");
            // Connect sends code 1; the view model decides what that event triggers.
            mzBluetoothViewModel.setEventState(1);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        mzBluetoothViewModel = (MzfpBluetoothViewModel) new CacheManager(requireActivity()).get(MzfpBluetoothViewModel.class);
        // The observer is tied to this fragment's lifecycle, so LiveData stops delivering and
        // removes it once the fragment is destroyed.
        mzBluetoothViewModel.getModelInfoBean().observe(this, new ModelInfoDispatcher(3));
        mzModelInfoBean = mzBluetoothViewModel.getModelInfoBean();
        mBluetoothDevice = (BluetoothDevice) mzBluetoothViewModel.getBluetoothDevice().getValue();
        // Unboxing means the enable-network LiveData must already hold a value when this fragment
        // is created; null throws NullPointerException.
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
        mzfpConnectButton = view.findViewById(R.id.btn_mzfp_connect);
        mzfpCancelButton = view.findViewById(R.id.btn_mzfp_cancel);
        mzfpConnectButton.setOnClickListener(this);
        mzfpCancelButton.setOnClickListener(this);
        // The network branch expects a non-null model-info bean whose resource list has at least
        // one entry. The icon URL is taken from entry 0's discovery resource, and the name from
        // the bean's model name.
        if (mEnableNetwork ) {
            MzfpModelInfoBean modelInfoBean = (MzfpModelInfoBean) mzModelInfoBean.getValue();
            List<MzfpModelInfoBean.ResourceItem> resourceItemList = modelInfoBean.getData().getResource();
            int size = resourceItemList.size();
            Log.e(TAG, "createFastPairDialog: size" + size);
            nameTextView.setText(modelInfoBean.getData().getModelName());
            String imageurl = resourceItemList.get(0).getDiscoveryResource();
            Log.d(TAG, "createFastPairDialog: image url: " + imageurl);
            FragmentActivity activity = getActivity();
            // A null activity makes checkNotNull throw NullPointerException with this message.
            // Otherwise Glide's request manager is obtained for the activity and the drawable load
            // goes into the icon view.
            Preconditions.checkNotNull(activity,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            RequestManager requestManager = Glide.get(activity).getRequestManagerRetriever().get(activity);
            requestManager.as(Drawable.class).load(imageurl).into(deviceIconImageView);

        } else {
            Log.d(TAG, "createFastPairDialog: load image from local: ");
            // With network disabled, the bundled image is shown and the name text is left as the
            // layout sets it.
            deviceIconImageView.setImageResource(R.drawable.tws_2311);
        }

    }
}
