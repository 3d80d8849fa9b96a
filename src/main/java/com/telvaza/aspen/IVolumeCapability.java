/*
 * Exposes a native volume-limit capability to Java. Methods forward the stored pointer to AspenJNI
 * to enable or disable the limit, read the current and maximum limit as shorts, set a new limit,
 * check remote sync and manage IPropertyObserver registrations. The class keeps a pointer and
 * ownership flag separate from IObservableProperty, which is handed an upcast pointer with
 * ownership true. The delete method frees this level first, then delegates to the parent.
 */
package com.telvaza.aspen;

public class IVolumeCapability extends IObservableProperty {
  private transient long swigCPtr;
  private transient boolean swigCMemOwnDerived;

  public IVolumeCapability(long cPtr, boolean cMemoryOwn) {
    // The parent receives the pointer converted by the upcast call, not cPtr itself. This level
    // keeps the original cPtr.
    super(AspenJNI.IVolumeCapability_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IVolumeCapability obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static String getObservableEventDisableVolumeLimitConfirmation() {
    return AspenJNI.IVolumeCapability_getObservableEventDisableVolumeLimitConfirmation();
  }

  public static String getObservableEventEnableVolumeLimitConfirmation() {
    return AspenJNI.IVolumeCapability_getObservableEventEnableVolumeLimitConfirmation();
  }

  public static String getObservableEventGetVolumeLimitStatusConfirmation() {
    return AspenJNI.IVolumeCapability_getObservableEventGetVolumeLimitStatusConfirmation();
  }

  public static String getObservableEventSetVolumeLimitConfirmation() {
    return AspenJNI.IVolumeCapability_getObservableEventSetVolumeLimitConfirmation();
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    // The zero check makes a repeated delete, such as finalize after an explicit delete, skip the
    // native free. The parent's delete still runs each time.
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        AspenJNI.delete_IVolumeCapability(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void addObserver(IPropertyObserver observer) {
    AspenJNI.IVolumeCapability_addObserver(
        swigCPtr, this, IPropertyObserver.getCPtr(observer), observer);
  }

  public void disableVolumeLimit() {
    AspenJNI.IVolumeCapability_disableVolumeLimit(swigCPtr, this);
  }

  public void enableVolumeLimit() {
    AspenJNI.IVolumeCapability_enableVolumeLimit(swigCPtr, this);
  }

  public short getMaximumVolumeLimit() {
    return AspenJNI.IVolumeCapability_getMaximumVolumeLimit(swigCPtr, this);
  }

  public short getVolumeLimit() {
    return AspenJNI.IVolumeCapability_getVolumeLimit(swigCPtr, this);
  }

  public boolean isVolumeLimitEnabled() {
    return AspenJNI.IVolumeCapability_isVolumeLimitEnabled(swigCPtr, this);
  }

  public boolean remoteDeviceInSync() {
    return AspenJNI.IVolumeCapability_remoteDeviceInSync(swigCPtr, this);
  }

  public void removeObserver(IPropertyObserver observer) {
    AspenJNI.IVolumeCapability_removeObserver(
        swigCPtr, this, IPropertyObserver.getCPtr(observer), observer);
  }

  public void setVolumeLimit(short volumeLimit) {
    // No range check is made here. Callers can compare the value against getMaximumVolumeLimit
    // first.
    AspenJNI.IVolumeCapability_setVolumeLimit(swigCPtr, this, volumeLimit);
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwnDerived = own;
    super.swigSetCMemOwn(own);
  }
}
