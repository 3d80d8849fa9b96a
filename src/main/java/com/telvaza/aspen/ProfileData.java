/*
 * Wraps one native profile record. Getters read its id, name, gender, creation and last-used
 * timestamps and graph through AspenJNI. The six-argument constructor builds a new native record
 * from those fields and owns it. The delete method frees the native record only when it is owned,
 * and swigRelease hands the pointer over to a caller.
 */
package com.telvaza.aspen;

public class ProfileData {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ProfileData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ProfileData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long swigRelease(ProfileData obj) {
    if (obj != null) {
      if (!obj.swigCMemOwn)
        throw new RuntimeException("Cannot release ownership as memory is not owned");
      long ptr = obj.swigCPtr;
      obj.swigCMemOwn = false;
      obj.delete();
      return ptr;
    } else {
      return 0;
    }
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AspenJNI.delete_ProfileData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long getCreatedTimestamp() {
    return AspenJNI.ProfileData_getCreatedTimestamp(swigCPtr, this);
  }

  public Gender getGender() {
    return Gender.swigToEnum(AspenJNI.ProfileData_getGender(swigCPtr, this));
  }

  public String getId() {
    return AspenJNI.ProfileData_getId(swigCPtr, this);
  }

  public long getLastUsedTimestamp() {
    return AspenJNI.ProfileData_getLastUsedTimestamp(swigCPtr, this);
  }

  public String getName() {
    return AspenJNI.ProfileData_getName(swigCPtr, this);
  }

  public ProfileGraph getProfileGraph() {
    // The graph wrapper is created with ownership false, so deleting it never frees native memory.
    return new ProfileGraph(AspenJNI.ProfileData_getProfileGraph(swigCPtr, this), false);
  }

  public boolean idEquals(ProfileData other) {
    // The comparison is done natively on ids, not on Java identity. A null other is passed as
    // pointer 0.
    return AspenJNI.ProfileData_idEquals(swigCPtr, this, ProfileData.getCPtr(other), other);
  }

  public ProfileData(
      String name,
      String id,
      Gender gender,
      long createdTimestamp,
      ProfileGraph profileGraph,
      long lastUsedTimestamp) {
    this(
        AspenJNI.new_ProfileData(
            name,
            id,
            gender.swigValue(),
            createdTimestamp,
            ProfileGraph.getCPtr(profileGraph),
            profileGraph,
            lastUsedTimestamp),
        true);
  }
}
