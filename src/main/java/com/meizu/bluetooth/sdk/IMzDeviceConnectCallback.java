package com.meizu.bluetooth.sdk;

/**
 * 检测设备连接状态的回调, 回调获得是否连接上和连接断开的设备
 */
public interface IMzDeviceConnectCallback {

  /** 设备连接成功 */
  void onMzDeviceConnected(String deviceAddress);

  /** 设备连接断开 */
  void onMzDeviceDisConnected(String deviceAddress);
}
