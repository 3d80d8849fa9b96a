/*
 * Wraps a native battery capability on top of IObservableProperty, keeping its own handle beside
 * the upcast one passed to the base. Battery levels come back as an IntVector.
 */
package com.telvaza.aspen;

public class IBatteryCapability extends IObservableProperty {
  private transient long nativePtr;
  private transient boolean memOwnDerived;

  public IBatteryCapability(long ptr, boolean ownMemory) {
    super(AspenJNI.IBatteryCapability_SWIGSmartPtrUpcast(ptr), true);
    memOwnDerived = ownMemory;
    nativePtr = ptr;
  }

  public static long getCPtr(IBatteryCapability obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (memOwnDerived) {
        memOwnDerived = false;
        AspenJNI.delete_IBatteryCapability(nativePtr);
      }
      nativePtr = 0;
    }
    super.delete();
  }

  public void swigSetCMemOwn(boolean own) {
    memOwnDerived = own;
    super.swigSetCMemOwn(own);
  }

  public static String getObservableEventBatteryLevel() {
    return AspenJNI.IBatteryCapability_getObservableEventBatteryLevel();
  }

  /**
   * Each call wraps the returned handle in a new IntVector marked as owner, so deleting that
   * vector passes the handle to its native delete.
   */
  public IntVector getLevel() {
    return new IntVector(AspenJNI.IBatteryCapability_getLevel(nativePtr, this), true);
  }

  public void requestBatteryLevel() {
    AspenJNI.IBatteryCapability_requestBatteryLevel(nativePtr, this);
  }

}
