/*
 * Java handle for the native device service, which runs a session over a transport the host
 * supplies. The host calls onTransportConnect with an IDeviceServiceCallbacks object and an id,
 * feeds received bytes to onRx, and calls onTransportDisconnect when the link drops. The callbacks
 * object is the route for reports back from the native side. Every query and capability getter
 * passes swigCPtr, which delete sets to 0.
 */
package com.telvaza.aspen;

public class IDeviceService {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  public IDeviceService(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IDeviceService obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  /**
   * Synchronized so that an explicit delete and the finalizer cannot both free the native service.
   * After the first call swigCPtr is 0, so later calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AspenJNI.delete_IDeviceService(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * Passes callbacks both as its native pointer and as the Java object, so the native side can
   * reach the Java subclass. A null callbacks becomes pointer 0 through getCPtr.
   */
  public void onTransportConnect(IDeviceServiceCallbacks callbacks, long HostWideId) {
    AspenJNI.IDeviceService_onTransportConnect(swigCPtr, this, IDeviceServiceCallbacks.getCPtr(callbacks), callbacks, HostWideId);
  }

  public void onRx(Uint8Vector data) {
    AspenJNI.IDeviceService_onRx(swigCPtr, this, Uint8Vector.getCPtr(data), data);
  }

  public void onTransportDisconnect() {
    AspenJNI.IDeviceService_onTransportDisconnect(swigCPtr, this);
  }

  public boolean isConnectionOk() {
    return AspenJNI.IDeviceService_isConnectionOk(swigCPtr, this);
  }

  public boolean supportsAncCapability() {
    return AspenJNI.IDeviceService_supportsAncCapability(swigCPtr, this);
  }

  public boolean supportsBatteryCapability() {
    return AspenJNI.IDeviceService_supportsBatteryCapability(swigCPtr, this);
  }

  public boolean supportsDeviceInfoCapability() {
    return AspenJNI.IDeviceService_supportsDeviceInfoCapability(swigCPtr, this);
  }

  public boolean supportsEqualizerCapability() {
    return AspenJNI.IDeviceService_supportsEqualizerCapability(swigCPtr, this);
  }

  public boolean supportsProfileCapability() {
    return AspenJNI.IDeviceService_supportsProfileCapability(swigCPtr, this);
  }

  public boolean supportsTelvazaTransparencyCapability() {
    return AspenJNI.IDeviceService_supportsTelvazaTransparencyCapability(swigCPtr, this);
  }

  public boolean supportsSpatializerCapability() {
    return AspenJNI.IDeviceService_supportsSpatializerCapability(swigCPtr, this);
  }

  public boolean supportsCalibrationCapability() {
    return AspenJNI.IDeviceService_supportsCalibrationCapability(swigCPtr, this);
  }

  public boolean supportsVolumeCapability() {
    return AspenJNI.IDeviceService_supportsVolumeCapability(swigCPtr, this);
  }

  /**
   * Every capability getter follows this pattern. A zero native pointer becomes null; otherwise a
   * new wrapper is built that owns its pointer. Each call therefore yields a separate wrapper,
   * whose delete frees only that wrapper's handle.
   */
  public IAncCapability getAncCapability() {
    long cPtr = AspenJNI.IDeviceService_getAncCapability(swigCPtr, this);
    return (cPtr == 0) ? null : new IAncCapability(cPtr, true);
  }

  public ITelvazaTransparencyCapability getTelvazaTransparencyCapability() {
    long cPtr = AspenJNI.IDeviceService_getTelvazaTransparencyCapability(swigCPtr, this);
    return (cPtr == 0) ? null : new ITelvazaTransparencyCapability(cPtr, true);
  }

  public IBatteryCapability getBatteryCapability() {
    long cPtr = AspenJNI.IDeviceService_getBatteryCapability(swigCPtr, this);
    return (cPtr == 0) ? null : new IBatteryCapability(cPtr, true);
  }

  public IDeviceInfoCapability getDeviceInfoCapability() {
    long cPtr = AspenJNI.IDeviceService_getDeviceInfoCapability(swigCPtr, this);
    return (cPtr == 0) ? null : new IDeviceInfoCapability(cPtr, true);
  }

  public IEqualizerCapability getEqualizerCapability() {
    long cPtr = AspenJNI.IDeviceService_getEqualizerCapability(swigCPtr, this);
    return (cPtr == 0) ? null : new IEqualizerCapability(cPtr, true);
  }

  public IProfileCapability getProfileCapability() {
    long cPtr = AspenJNI.IDeviceService_getProfileCapability(swigCPtr, this);
    return (cPtr == 0) ? null : new IProfileCapability(cPtr, true);
  }

  public ISpatializerCapability getSpatializerCapability() {
    long cPtr = AspenJNI.IDeviceService_getSpatializerCapability(swigCPtr, this);
    return (cPtr == 0) ? null : new ISpatializerCapability(cPtr, true);
  }

  public ICalibrationCapability getCalibrationCapability() {
    long cPtr = AspenJNI.IDeviceService_getCalibrationCapability(swigCPtr, this);
    return (cPtr == 0) ? null : new ICalibrationCapability(cPtr, true);
  }

  public IVolumeCapability getVolumeCapability() {
    long cPtr = AspenJNI.IDeviceService_getVolumeCapability(swigCPtr, this);
    return (cPtr == 0) ? null : new IVolumeCapability(cPtr, true);
  }

}
