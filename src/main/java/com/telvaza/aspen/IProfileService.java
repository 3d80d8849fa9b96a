/*
 * Wraps a native profile service handle for Java callers. Each instance method passes the stored
 * native pointer and this object to a static AspenJNI call, and turns returned pointers into
 * ProfileData or ProfileDataList wrappers. The class keeps its own pointer and ownership flag
 * beside those of IObservableProperty, which receives an upcast pointer. The delete method clears
 * this level first and then calls the parent's delete. Static getters return the event names that
 * observers of this service can match on.
 */
package com.telvaza.aspen;

public class IProfileService extends IObservableProperty {
  private transient long swigCPtr;
  private transient boolean swigCMemOwnDerived;

  public IProfileService(long cPtr, boolean cMemoryOwn) {
    // The parent gets the upcast pointer with ownership set to true whatever cMemoryOwn says. Only
    // this class's own flag follows the caller's choice.
    super(AspenJNI.IProfileService_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IProfileService obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static String getObservableEventProfileAdded() {
    return AspenJNI.IProfileService_getObservableEventProfileAdded();
  }

  public static String getObservableEventProfileName() {
    return AspenJNI.IProfileService_getObservableEventProfileName();
  }

  public static String getObservableEventProfileRemoved() {
    return AspenJNI.IProfileService_getObservableEventProfileRemoved();
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        AspenJNI.delete_IProfileService(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public String exportProfile(String profileId) {
    return AspenJNI.IProfileService_exportProfile(swigCPtr, this, profileId);
  }

  public ProfileData getProfile(String profileId) {
    long cPtr = AspenJNI.IProfileService_getProfile(swigCPtr, this, profileId);
    // A zero native pointer becomes null rather than a wrapper around zero. Otherwise the new
    // ProfileData owns the result and frees it on delete.
    return (cPtr == 0) ? null : new ProfileData(cPtr, true);
  }

  public ProfileDataList getProfiles() {
    return new ProfileDataList(AspenJNI.IProfileService_getProfiles(swigCPtr, this), true);
  }

  public boolean importProfile(String profileData) {
    return AspenJNI.IProfileService_importProfile(swigCPtr, this, profileData);
  }

  public long numberOfProfiles() {
    return AspenJNI.IProfileService_numberOfProfiles(swigCPtr, this);
  }

  public void removeProfile(ProfileData profile) {
    AspenJNI.IProfileService_removeProfile(swigCPtr, this, ProfileData.getCPtr(profile), profile);
  }

  public void saveProfile(
      String name, long createdTimestamp, Gender gender, ICalibrationResult calibrationResult) {
    // gender is dereferenced before the native call, so a null Gender throws NullPointerException
    // here. A null calibrationResult is sent as pointer 0 through getCPtr.
    AspenJNI.IProfileService_saveProfile(
        swigCPtr,
        this,
        name,
        createdTimestamp,
        gender.swigValue(),
        ICalibrationResult.getCPtr(calibrationResult),
        calibrationResult);
  }

  public ProfileData setProfileName(ProfileData profile, String newName) {
    long cPtr =
        AspenJNI.IProfileService_setProfileName(
            swigCPtr, this, ProfileData.getCPtr(profile), profile, newName);
    return (cPtr == 0) ? null : new ProfileData(cPtr, true);
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwnDerived = own;
    super.swigSetCMemOwn(own);
  }
}
