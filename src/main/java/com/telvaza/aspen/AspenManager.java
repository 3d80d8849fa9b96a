/*
 * Wraps the native manager behind a raw pointer. Each instance method forwards swigCPtr and this
 * to AspenJNI. init must run before getInstance returns a usable wrapper, as Aspen.initialize
 * does. Wrappers from getInstance never own the native object. The device service, profile service
 * and model-id vector it returns are wrapped as owners.
 */
package com.telvaza.aspen;

public class AspenManager {
  /**
   * Address of the native object. It is 0 when there is none or after delete or swigRelease.
   */
  private transient long swigCPtr;
  @SuppressWarnings("unused")
  protected transient boolean swigCMemOwn;

  public AspenManager(long cPtr, @SuppressWarnings("unused") boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(AspenManager obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public static long swigRelease(AspenManager obj) {
    long ptr = 0;
    if (obj != null) {
      if (!obj.swigCMemOwn)
        throw new RuntimeException("Cannot release ownership as memory is not owned");
      ptr = obj.swigCPtr;
      obj.swigCMemOwn = false;
      obj.delete();
    }
    return ptr;
  }

  /**
   * An owning wrapper cannot be destroyed from Java. The flag is cleared, then the exception is
   * thrown and swigCPtr stays set. A non-owning wrapper just drops its pointer. There is no
   * finalize here, so nothing calls delete automatically.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  @SuppressWarnings("unused")
  public void reset() {
    AspenJNI.AspenManager_reset(swigCPtr, this);
  }

  @SuppressWarnings("unused")
  public String getBuild() {
    return AspenJNI.AspenManager_getBuild(swigCPtr, this);
  }

  @SuppressWarnings("unused")
  public String getVersion() {
    return AspenJNI.AspenManager_getVersion(swigCPtr, this);
  }

  @SuppressWarnings("unused")
  public static AspenManager getInstance() {
    long cPtr = AspenJNI.AspenManager_getInstance();
    // A 0 pointer means no native instance exists, which gives null rather than a wrapper that
    // holds 0.
    return (cPtr == 0) ? null : new AspenManager(cPtr, false);
  }

  @SuppressWarnings("unused")
  public static void init(String licenseKey, Environment env, String databaseFolderPath, String extraInfo) {
    // Both the Environment's pointer and the object itself are passed, so the Java object stays
    // reachable during the native call.
    AspenJNI.AspenManager_init__SWIG_1(licenseKey, Environment.getCPtr(env), env, databaseFolderPath, extraInfo);
  }

  @SuppressWarnings("unused")
  public static void init(String licenseKey, Environment env, String databaseFolderPath) {
    AspenJNI.AspenManager_init__SWIG_0(licenseKey, Environment.getCPtr(env), env, databaseFolderPath);
  }

  @SuppressWarnings("unused")
  public int modelIdFromBredrUuid(String uuid) {
    return AspenJNI.AspenManager_modelIdFromBredrUuid(swigCPtr, this, uuid);
  }

  @SuppressWarnings("unused")
  public IDeviceService createDeviceService(int deviceModelId) {
    long cPtr = AspenJNI.AspenManager_createDeviceService(swigCPtr, this, deviceModelId);
    // The service wrapper owns its native object, unlike this manager. A 0 pointer gives null.
    return (cPtr == 0) ? null : new IDeviceService(cPtr, true);
  }

  @SuppressWarnings({"unused"})
  public UintVector supportedDeviceModelIds() {
    // The vector wrapper owns the native result. It is built even when the pointer is 0, because
    // there is no null check here.
    return new UintVector(AspenJNI.AspenManager_supportedDeviceModelIds(swigCPtr, this), true);
  }

  @SuppressWarnings("unused")
  public boolean audioDeviceSupported(String audioName) {
    return AspenJNI.AspenManager_audioDeviceSupported__SWIG_1(swigCPtr, this, audioName);
  }

  @SuppressWarnings("unused")
  public boolean audioDeviceSupported(int audioClass) {
    // The int overload picks a different native entry than the String one, so
    // audioDeviceSupported(5) and audioDeviceSupported("5") do not call the same native code.
    return AspenJNI.AspenManager_audioDeviceSupported__SWIG_0(swigCPtr, this, audioClass);
  }

  @SuppressWarnings("unused")
  public boolean supportsProfileService() {
    return AspenJNI.AspenManager_supportsProfileService(swigCPtr, this);
  }

  @SuppressWarnings("unused")
  public IProfileService getProfileService() {
    long cPtr = AspenJNI.AspenManager_getProfileService(swigCPtr, this);
    return (cPtr == 0) ? null : new IProfileService(cPtr, true);
  }
}
