/*
 * Shows the device introduction screen with a single close button. onCreate gets
 * MzfpBluetoothViewModel through a CacheManager on the host activity and registers a model-info
 * observer bound to this fragment. onViewCreated hooks the close button, which reports dismissal
 * to the view model with setEventState(0).
 */
package com.meizu.bluetooth.sdk;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.callbacks.CacheManager;

import com.meizu.earphone.R;

public class MzfpDeviceIntorduceFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "MzfpDeviceIntorduceFragment";
    private Button closeButton;
    private MzfpBluetoothViewModel mzBluetoothViewModel;

    public MzfpDeviceIntorduceFragment() {
        super(R.layout.mzfp_device_introduce_fragment);
    }

    /**
     * Forwards to a helper that writes one fixed debug line; the bean is not read.
     */
    public static void onModelBeanChanged(MzfpModelInfoBean mzfpModelInfoBean) {
        logModelBeanChanged(mzfpModelInfoBean);
    }

    private static void logModelBeanChanged(MzfpModelInfoBean mzfpModelInfoBean) {
        Log.d("MzfpDeviceIntorduceFragment", "onCreate: model bean changed");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach: ");
    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, "onClick: ");

        // The id check keeps clicks from any other view that might share this listener from
        // sending an event.
        if (v.getId() == R.id.btn_mzfp_close) {
            Log.d(TAG, "onClick: btn_mzfp_close");
            // Sends the same code 0 that the other screens' cancel buttons send.
            mzBluetoothViewModel.setEventState(0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        mzBluetoothViewModel = (MzfpBluetoothViewModel) new CacheManager(requireActivity()).get(MzfpBluetoothViewModel.class);
        // The observer stops receiving model-info updates when this fragment's lifecycle reaches
        // destroyed.
        mzBluetoothViewModel.getModelInfoBean().observe(this, new ModelInfoDispatcher(4));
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

        closeButton = view.findViewById(R.id.btn_mzfp_close);
        // The button's view is looked up here, so the listener is only set once the layout given
        // in the constructor has been inflated.
        closeButton.setOnClickListener(this);

    }
}
