/*
 * Declares one callback that receives each MzfpDevice found by a scan.
 */
package com.meizu.bluetooth.sdk;

public interface IMzBleScanCallback {

  /**
   * 设备做扫描回调，回调返回扫描到的魅族蓝牙设备
   */
  void onMeiZuDeviceFound(MzfpDevice meizuDevice);
}
