package com.meizu.bluetooth.sdk;

import androidx.lifecycle.Observer;

/**
 * Every opcode expects an MzfpModelInfoBean (opcode 0 was the found fragment of the Mz* copy, which
 * stays out; it goes to the Mzfp one). A mismatched
 * bean throws ClassCastException. Values above 3 all reach MzfpDeviceIntorduceFragment.
 */
public final class ModelInfoDispatcher implements Observer {
    public final int opcode;

    public ModelInfoDispatcher(int opcode) {
        this.opcode = opcode;
    }

    @Override
    public final void onChanged(Object bean) {
        switch (this.opcode) {
            case 0:
                MzfpDeviceFoundFragment.onModelBeanChanged((MzfpModelInfoBean) bean);
                break;
            case 1:
                MzfpDeviceConnectedFragment.onModelInfoBeanChanged((MzfpModelInfoBean) bean);
                break;
            case 2:
                MzfpDeviceConnectingFragment.onModelBeanChanged((MzfpModelInfoBean) bean);
                break;
            case 3:
                MzfpDeviceFoundFragment.onModelBeanChanged((MzfpModelInfoBean) bean);
                break;
            default:
                MzfpDeviceIntorduceFragment.onModelBeanChanged((MzfpModelInfoBean) bean);
        }

    }
}
