/*
 * Holds the state shared between the popup and its page fragments as untyped MutableLiveData
 * fields, so readers cast values back, such as Integer for events and boolean for connected. Each
 * setter calls setValue, which LiveData requires on the main thread and which notifies active
 * observers even when the new value equals the old one. getModelInfoBean and setMzModelInfoBean
 * both use the selectedItem field.
 */
package com.meizu.bluetooth.sdk;

import android.bluetooth.BluetoothDevice;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MzfpBluetoothViewModel extends ViewModel {

  private final MutableLiveData leftBat = new MutableLiveData();
  private final MutableLiveData rightBat = new MutableLiveData();
  private final MutableLiveData boxBat = new MutableLiveData();
  private final MutableLiveData eventState = new MutableLiveData();
  private final MutableLiveData enableNetwork = new MutableLiveData();
  private final MutableLiveData connected = new MutableLiveData();
  private final MutableLiveData mzfpDevice = new MutableLiveData();
  private final MutableLiveData mzfpBattery = new MutableLiveData();
  private final MutableLiveData selectedItem = new MutableLiveData();
  private final MutableLiveData bluetoothDevice = new MutableLiveData();

  /**
   * Event codes 0 to 6 in declaration order: INGORE 0, CONNECT 1, WIFI_CONFIG 2, WIFI_LIST 3,
   * WIFI_SELECTED 4, CANCEL_CONFIG 5, FUNCTION 6. These are the values passed to setEventState.
   */
  public static final int MZ_DIALOG_EVENT_INGORE = 0;
  public static final int MZ_DIALOG_EVENT_CONNECT = MZ_DIALOG_EVENT_INGORE + 1;
  public static final int MZ_DIALOG_EVENT_WIFI_CONFIG = MZ_DIALOG_EVENT_CONNECT + 1;
  public static final int MZ_DIALOG_EVENT_WIFI_LIST = MZ_DIALOG_EVENT_WIFI_CONFIG + 1;
  public static final int MZ_DIALOG_EVENT_WIFI_SELECTED = MZ_DIALOG_EVENT_WIFI_LIST + 1;
  public static final int MZ_DIALOG_EVENT_CANCEL_CONFIG = MZ_DIALOG_EVENT_WIFI_SELECTED + 1;
  public static final int MZ_DIALOG_EVENT_FUNCTION = MZ_DIALOG_EVENT_CANCEL_CONFIG + 1;

  public MutableLiveData getLeftBat(){
    return leftBat;
  }
  public MutableLiveData getRightBat(){
    return rightBat;
  }
  public MutableLiveData getBoxBat(){
    return boxBat;
  }
  public MutableLiveData getEventState(){
    return eventState;
  }

  public MutableLiveData getEnableNetwork(){
    return enableNetwork;
  }

  /**
   * The value is null until setconnected is first called.
   */
  public MutableLiveData getconnected(){
    return connected;
  }

  public MutableLiveData getMzfpDevice(){
    return mzfpDevice;
  }

  public MutableLiveData getBattery(){
    return mzfpBattery;
  }

  public MutableLiveData getModelInfoBean(){
    return selectedItem;
  }

  public MutableLiveData getBluetoothDevice(){
    return bluetoothDevice;
  }

  public void setLeftBat(int battery){
    leftBat.setValue(battery);
  }
  public void setRightBat(int battery){
    rightBat.setValue(battery);
  }
  public void setBoxBat(int battery){
    boxBat.setValue(battery);
  }
  public void setEventState(int event){
    // Observers only ever see the latest code. If two codes are set before an observer becomes
    // active, only the second is delivered.
    eventState.setValue(event);
  }
  public void setEnableNetwork(boolean enable){
    enableNetwork.setValue(enable);
  }
  public void setconnected(boolean connected){
    this.connected.setValue(connected);
  }

  public void setBluetoothDevice(BluetoothDevice device){
    bluetoothDevice.setValue(device);
  }
  public void setMzfpDevice(MzfpDevice mzfpDevice){
    this.mzfpDevice.setValue(mzfpDevice);
  }

  public void setBattery(MzfpBattery battery){
    mzfpBattery.setValue(battery);
  }

  public void setMzModelInfoBean(MzfpModelInfoBean mzModelInfoBean){
    selectedItem.setValue(mzModelInfoBean);
  }

}
