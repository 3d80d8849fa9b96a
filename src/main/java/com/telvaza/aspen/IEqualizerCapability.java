/*
 * Wraps a native equalizer capability. Commands such as activate, deactivate, set, save and reset
 * go straight to the native side, and isActivated, isBypassed and remoteDeviceInSync read native
 * state directly. The static getObservableEvent* methods return native strings naming events such
 * as confirmations, bypass changes and sync completion, for matching in an IPropertyObserver. The
 * base class holds an owned upcast pointer, and delete frees this class's pointer before calling
 * super.delete.
 */
package com.telvaza.aspen;

public class IEqualizerCapability extends IObservableProperty {
  private transient long swigCPtr;
  private transient boolean swigCMemOwnDerived;

  public IEqualizerCapability(long cPtr, boolean cMemoryOwn) {
    super(AspenJNI.IEqualizerCapability_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IEqualizerCapability obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  /**
   * Frees the derived native handle only if it is owned, and zeroes it so repeated calls do
   * nothing. It then lets the base class release its own upcast handle.
   */
  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        AspenJNI.delete_IEqualizerCapability(swigCPtr);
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

  public void activate() {
    AspenJNI.IEqualizerCapability_activate(swigCPtr, this);
  }

  public static String getObservableEventActivateConfirmation() {
    return AspenJNI.IEqualizerCapability_getObservableEventActivateConfirmation();
  }

  /**
   * Overridden to call the equalizer's own native entry with the derived pointer instead of the
   * base class pointer.
   */
  @Override
  public void addObserver(IPropertyObserver observer) {
    AspenJNI.IEqualizerCapability_addObserver(swigCPtr, this, IPropertyObserver.getCPtr(observer), observer);
  }

  public static String getObservableEventBypassed() {
    return AspenJNI.IEqualizerCapability_getObservableEventBypassed();
  }

  public static String getObservableEventBypassRemoved() {
    return AspenJNI.IEqualizerCapability_getObservableEventBypassRemoved();
  }

  /**
   * Unlike the capability getters that can return null, this result is wrapped with no zero check,
   * and the new EqualizerConfiguration owns it.
   */
  public EqualizerConfiguration getConfiguration() {
    return new EqualizerConfiguration(AspenJNI.IEqualizerCapability_getConfiguration(swigCPtr, this), true);
  }

  public static String getObservableEventDeactivateConfirmation() {
    return AspenJNI.IEqualizerCapability_getObservableEventDeactivateConfirmation();
  }

  public void deactivate() {
    AspenJNI.IEqualizerCapability_deactivate(swigCPtr, this);
  }

  public boolean isActivated() {
    return AspenJNI.IEqualizerCapability_isActivated(swigCPtr, this);
  }

  public boolean isBypassed() {
    return AspenJNI.IEqualizerCapability_isBypassed(swigCPtr, this);
  }

  public boolean remoteDeviceInSync() {
    return AspenJNI.IEqualizerCapability_remoteDeviceInSync(swigCPtr, this);
  }

  @Override
  public void removeObserver(IPropertyObserver observer) {
    AspenJNI.IEqualizerCapability_removeObserver(swigCPtr, this, IPropertyObserver.getCPtr(observer), observer);
  }

  public void reset() {
    AspenJNI.IEqualizerCapability_reset(swigCPtr, this);
  }

  public void save() {
    AspenJNI.IEqualizerCapability_save(swigCPtr, this);
  }

  public static String getObservableEventSaveConfirmation() {
    return AspenJNI.IEqualizerCapability_getObservableEventSaveConfirmation();
  }

  /**
   * Passes the configuration as both pointer and Java reference; a null configuration becomes
   * pointer 0.
   */
  public void set(EqualizerConfiguration configuration) {
    AspenJNI.IEqualizerCapability_set(swigCPtr, this, EqualizerConfiguration.getCPtr(configuration), configuration);
  }

  public static String getObservableEventSetConfirmation() {
    return AspenJNI.IEqualizerCapability_getObservableEventSetConfirmation();
  }

  public static String getObservableEventSyncComplete() {
    return AspenJNI.IEqualizerCapability_getObservableEventSyncComplete();
  }

}
