/*
 * Shows a found-device prompt. When the view is built, it fills in the model name and loads an
 * image taken from the model info held by the shared MzBluetoothViewModel. It then turns button
 * taps into event states on that view model. onCreate must run before onViewCreated, because it
 * fetches the view model and keeps the model-info LiveData that onViewCreated reads once,
 * synchronously. Ignore and close both report 0 and connect reports 1. The observer set up in
 * onCreate only logs, so the views are not redrawn when the model info changes later.
 */
package com.meizu.bluetooth.sdk;

import android.content.Context;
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
import androidx.lifecycle.LiveData;

import com.bumptech.glide.Glide;

import app.callbacks.CacheManager;

import java.util.List;

public class MzDeviceFoundFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "MzDeviceFoundFragment";

    private Button connectButton, ingoreButton, closeButton;
    private LiveData<MzModelInfoBean> mzModelInfoBean;
    private ImageView deviceIconImageView;
    private MzBluetoothViewModel mzBluetoothViewModel;
    private TextView nameTextView, titleTextView;

    public MzDeviceFoundFragment() {
        super(R.layout.device_found_fragment);
    }

    /**
     * Target of the observer registered in onCreate; it only writes a log line and touches no
     * view.
     */
    public static void onModelInfoChanged(MzModelInfoBean mzModelInfoBean) {
        Log.d(TAG, "onCreate: model bean changed");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach: ");
    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, "onClick: ");
        int id = v.getId();
        // Ignore and close share event state 0 and connect sends 1; taps on any other view id only
        // produce the first log line.
        if (id == R.id.btn_ingore || id == R.id.btn_close) {
            Log.d(TAG, "onClick: btn_ingore");
            mzBluetoothViewModel.setEventState(0);
        } else if (id == R.id.btn_connect) {
            Log.d(TAG, "onClick: btn_connect");
            mzBluetoothViewModel.setEventState(1);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");

        // The view model comes from a CacheManager built on the host activity, so the instance
        // depends on what that cache returns. It must be set before any tap reaches onClick.
        mzBluetoothViewModel = (MzBluetoothViewModel) new CacheManager(requireActivity()).get(MzBluetoothViewModel.class);
        // The observer is tied to this fragment's lifecycle, so it stops receiving values once the
        // fragment is destroyed.
        mzBluetoothViewModel.getModelInfoBean().observe(this, bean -> onModelInfoChanged(bean));

        mzModelInfoBean = mzBluetoothViewModel.getModelInfoBean();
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
        ingoreButton = view.findViewById(R.id.btn_ingore);
        connectButton = view.findViewById(R.id.btn_connect);
        closeButton = view.findViewById(R.id.btn_close);

        ingoreButton.setOnClickListener(this);
        connectButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // The value is read once rather than observed. The bean, its data and its resource list
        // must already be non-null, and the list non-empty, or the lines below throw.
        MzModelInfoBean bean = mzModelInfoBean.getValue();
        List<MzModelInfoBean.ResourceItem> resourceItemList = bean.getData().getResource();
        Log.d(TAG, "createFastPairDialog: size" + resourceItemList.size());
        nameTextView.setText(bean.getData().getModelName());

        // Only the first resource item is used, and its discovery resource string is handed to
        // Glide as the image source.
        String url = resourceItemList.get(0).getDiscoveryResource();
        FragmentActivity activity = getActivity();
        // The Glide request is bound to the host activity, not to this fragment's view lifecycle.
        Glide.with(activity).load(url).into(deviceIconImageView);//加载图片到imageview
    }
}
