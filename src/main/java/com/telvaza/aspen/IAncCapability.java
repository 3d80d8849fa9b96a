/*
 * Wraps a native ANC capability that is also an observable property. The constructor gives
 * IObservableProperty an upcast handle and keeps the original for ANC calls. Mode values cross to
 * AspenJNI as integer codes via swigValue and come back through AncMode.swigToEnum.
 */
package com.telvaza.aspen;

public class IAncCapability extends IObservableProperty {
  private transient long nativePtr;
  private transient boolean memOwnDerived;

  public IAncCapability(long ptr, boolean ownMemory) {
    // The base always owns the upcast handle, while memOwnDerived records whether this wrapper
    // owns the original one.
    super(AspenJNI.IAncCapability_SWIGSmartPtrUpcast(ptr), true);
    memOwnDerived = ownMemory;
    nativePtr = ptr;
  }

  public static long getCPtr(IAncCapability obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  /**
   * Releases this class's handle first, then always calls super.delete, since that call sits
   * outside the check.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (memOwnDerived) {
        memOwnDerived = false;
        AspenJNI.delete_IAncCapability(nativePtr);
      }
      nativePtr = 0;
    }
    super.delete();
  }

  /**
   * Keeps both ownership flags in step, so the two delete steps agree.
   */
  public void swigSetCMemOwn(boolean own) {
    memOwnDerived = own;
    super.swigSetCMemOwn(own);
  }

  public static String getObservableEventReceivedAncMode() {
    return AspenJNI.IAncCapability_getObservableEventReceivedAncMode();
  }

  public static String getObservableEventSetAncMode() {
    return AspenJNI.IAncCapability_getObservableEventSetAncMode();
  }

  public boolean ancModeInSync() {
    return AspenJNI.IAncCapability_ancModeInSync(nativePtr, this);
  }

  public AncMode getAncMode() {
    return AncMode.swigToEnum(AspenJNI.IAncCapability_getAncMode(nativePtr, this));
  }

  public boolean setAncMode(AncMode anc_mode) {
    return AspenJNI.IAncCapability_setAncMode(nativePtr, this, anc_mode.swigValue());
  }

}
