/*
 * Wraps a native device info capability that exposes device type, volume level and build info,
 * with observer support inherited from IObservableProperty. The constructor gives the base class
 * an upcast pointer marked as owned. This class owns its own pointer only as cMemoryOwn says.
 * delete releases this pointer first and then calls super.delete.
 */
package com.telvaza.aspen;

public class IDeviceInfoCapability extends IObservableProperty {
  private transient long swigCPtr;
  private transient boolean swigCMemOwnDerived;

  public IDeviceInfoCapability(long cPtr, boolean cMemoryOwn) {
    super(AspenJNI.IDeviceInfoCapability_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IDeviceInfoCapability obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        AspenJNI.delete_IDeviceInfoCapability(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  @Override
  public void swigSetCMemOwn(boolean own) {
    swigCMemOwnDerived = own;
    super.swigSetCMemOwn(own);
  }

  public DeviceType getDeviceType() {
    return DeviceType.swigToEnum(AspenJNI.IDeviceInfoCapability_getDeviceType(swigCPtr, this));
  }

  public static String getObservableEventVolumeLevel() {
    return AspenJNI.IDeviceInfoCapability_getObservableEventVolumeLevel();
  }

  /**
   * A Java byte is signed, so a raw value of 200 comes back here as -56.
   */
  public byte getVolumeLevel() {
    return AspenJNI.IDeviceInfoCapability_getVolumeLevel(swigCPtr, this);
  }

  public String getBuildInfo() {
    return AspenJNI.IDeviceInfoCapability_getBuildInfo(swigCPtr, this);
  }

}
