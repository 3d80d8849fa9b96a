/*
 * Exposes a native spatializer capability to Java. Each method passes the stored pointer to
 * AspenJNI to activate or deactivate the capability, read or set its SpatializerMode, check sync
 * with the remote device, and register or remove IPropertyObserver callbacks. The class keeps its
 * own pointer and ownership flag, while IObservableProperty holds an upcast pointer it is told it
 * owns. The delete method tears down this level before the parent. Static getters supply event
 * names for activate, deactivate, set and sync confirmations.
 */
package com.telvaza.aspen;

public class ISpatializerCapability extends IObservableProperty {
  private transient long swigCPtr;
  private transient boolean swigCMemOwnDerived;

  public ISpatializerCapability(long cPtr, boolean cMemoryOwn) {
    super(AspenJNI.ISpatializerCapability_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ISpatializerCapability obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static String getObservableEventActivateConfirmation() {
    return AspenJNI.ISpatializerCapability_getObservableEventActivateConfirmation();
  }

  public static String getObservableEventDeactivateConfirmation() {
    return AspenJNI.ISpatializerCapability_getObservableEventDeactivateConfirmation();
  }

  public static String getObservableEventSetConfirmation() {
    return AspenJNI.ISpatializerCapability_getObservableEventSetConfirmation();
  }

  public static String getObservableEventSyncComplete() {
    return AspenJNI.ISpatializerCapability_getObservableEventSyncComplete();
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        AspenJNI.delete_ISpatializerCapability(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void activate() {
    AspenJNI.ISpatializerCapability_activate(swigCPtr, this);
  }

  public void addObserver(IPropertyObserver observer) {
    // The observer is passed both as a pointer and as an object. A null observer becomes pointer 0
    // through getCPtr.
    AspenJNI.ISpatializerCapability_addObserver(
        swigCPtr, this, IPropertyObserver.getCPtr(observer), observer);
  }

  public void deactivate() {
    AspenJNI.ISpatializerCapability_deactivate(swigCPtr, this);
  }

  public SpatializerMode getMode() {
    // The native int result is mapped back to an enum constant through SpatializerMode.swigToEnum.
    return SpatializerMode.swigToEnum(AspenJNI.ISpatializerCapability_getMode(swigCPtr, this));
  }

  public boolean isActivated() {
    return AspenJNI.ISpatializerCapability_isActivated(swigCPtr, this);
  }

  public boolean isModeSupported(SpatializerMode mode) {
    return AspenJNI.ISpatializerCapability_isModeSupported(
        swigCPtr, this, mode.swigValue());
  }

  public boolean remoteDeviceInSync() {
    return AspenJNI.ISpatializerCapability_remoteDeviceInSync(swigCPtr, this);
  }

  public void removeObserver(IPropertyObserver observer) {
    AspenJNI.ISpatializerCapability_removeObserver(
        swigCPtr, this, IPropertyObserver.getCPtr(observer), observer);
  }

  public void setMode(SpatializerMode mode) {
    AspenJNI.ISpatializerCapability_setMode(swigCPtr, this, mode.swigValue());
  }

  /**
   * Setting both flags keeps the two levels in step, so delete here and delete in the parent agree
   * on whether native memory is freed.
   */
  public void swigSetCMemOwn(boolean own) {
    swigCMemOwnDerived = own;
    super.swigSetCMemOwn(own);
  }
}
