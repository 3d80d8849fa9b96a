/*
 * Wraps a native profile capability. It reads, sets or clears the remote profile, accepts or
 * rejects one, switches personal sound, and reports whether processing is on. Most commands return
 * the native boolean result directly. The static getObservableEvent* methods return native names
 * for events such as a new, existing, differing or absent remote profile. The base class holds an
 * owned upcast pointer, and delete frees this class's own pointer first when it is owned.
 */
package com.telvaza.aspen;

public class IProfileCapability extends IObservableProperty {
  private transient long swigCPtr;
  private transient boolean swigCMemOwnDerived;

  /**
   * The base class is told it owns the upcast pointer whatever cMemoryOwn says. swigSetCMemOwn
   * later sets both flags to the same value.
   */
  public IProfileCapability(long cPtr, boolean cMemoryOwn) {
    super(AspenJNI.IProfileCapability_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IProfileCapability obj) {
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
        AspenJNI.delete_IProfileCapability(swigCPtr);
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

  public void acceptProfile() {
    AspenJNI.IProfileCapability_acceptProfile(swigCPtr, this);
  }

  /**
   * Deprecated for removal; returns the native boolean outcome for the named profile.
   */
  @Deprecated(forRemoval = true, since = "0.7.3")
  public boolean activate(String profileName) {
    return AspenJNI.IProfileCapability_activate(swigCPtr, this, profileName);
  }

  public static String getObservableEventActivated() {
    return AspenJNI.IProfileCapability_getObservableEventActivated();
  }

  public boolean activatePersonalSound() {
    return AspenJNI.IProfileCapability_activatePersonalSound(swigCPtr, this);
  }

  public static String getObservableEventCleared() {
    return AspenJNI.IProfileCapability_getObservableEventCleared();
  }

  public boolean clear() {
    return AspenJNI.IProfileCapability_clear(swigCPtr, this);
  }

  public static String getObservableEventDeactivated() {
    return AspenJNI.IProfileCapability_getObservableEventDeactivated();
  }

  public boolean deactivate() {
    return AspenJNI.IProfileCapability_deactivate(swigCPtr, this);
  }

  public boolean deactivatePersonalSound() {
    return AspenJNI.IProfileCapability_deactivatePersonalSound(swigCPtr, this);
  }

  public static String getObservableEventDifferingExistingRemoteProfile() {
    return AspenJNI.IProfileCapability_getObservableEventDifferingExistingRemoteProfile();
  }

  public static String getObservableEventExistingRemoteProfile() {
    return AspenJNI.IProfileCapability_getObservableEventExistingRemoteProfile();
  }

  public static String getObservableEventNewRemoteProfile() {
    return AspenJNI.IProfileCapability_getObservableEventNewRemoteProfile();
  }

  public static String getObservableEventNoRemoteProfile() {
    return AspenJNI.IProfileCapability_getObservableEventNoRemoteProfile();
  }

  public static String getObservableEventProfileSet() {
    return AspenJNI.IProfileCapability_getObservableEventProfileSet();
  }

  /**
   * Returns null when the native side gives a zero pointer. Otherwise each call returns a new
   * owning ProfileData wrapper, which callers can delete independently.
   */
  public ProfileData getRemoteProfile() {
    long cPtr = AspenJNI.IProfileCapability_getRemoteProfile(swigCPtr, this);
    return (cPtr == 0) ? null : new ProfileData(cPtr, true);
  }

  public boolean processingOn() {
    return AspenJNI.IProfileCapability_processingOn(swigCPtr, this);
  }

  public void rejectProfile() {
    AspenJNI.IProfileCapability_rejectProfile(swigCPtr, this);
  }

  public boolean remoteDeviceInSync() {
    return AspenJNI.IProfileCapability_remoteDeviceInSync(swigCPtr, this);
  }

  public boolean setRemoteProfile(String profileName) {
    return AspenJNI.IProfileCapability_setRemoteProfile(swigCPtr, this, profileName);
  }

}
