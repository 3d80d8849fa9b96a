/*
 * Wraps a native calibration capability behind a single handle and ownership flag, with no
 * observable base. start receives a callbacks object; pause, resume, stop and the two user-answer
 * methods forward through AspenJNI. Progress, status, frequencies and result are read back, and
 * status codes map through CalibrationCapabilityStatus.swigToEnum.
 */
package com.telvaza.aspen;

public class ICalibrationCapability {
  private transient long nativePtr;
  private transient boolean memOwn;

  public ICalibrationCapability(long ptr, boolean ownMemory) {
    memOwn = ownMemory;
    nativePtr = ptr;
  }

  public static long getCPtr(ICalibrationCapability obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (memOwn) {
        memOwn = false;
        AspenJNI.delete_ICalibrationCapability(nativePtr);
      }
      nativePtr = 0;
    }
  }

  /**
   * Only one flag exists here, so nothing is passed on to a base class.
   */
  public void swigSetCMemOwn(boolean own) {
    memOwn = own;
  }

  public UintVector getFrequencies() {
    return new UintVector(AspenJNI.ICalibrationCapability_getFrequencies(nativePtr, this), true);
  }

  public long getProgress() {
    return AspenJNI.ICalibrationCapability_getProgress(nativePtr, this);
  }

  /**
   * A 0 handle becomes null, so callers must check for null; any other handle becomes a new
   * wrapper marked as owner.
   */
  public CalibrationCapabilityProgressData getProgressData() {
    long cPtr = AspenJNI.ICalibrationCapability_getProgressData(nativePtr, this);
    return (cPtr == 0) ? null : new CalibrationCapabilityProgressData(cPtr, true);
  }

  /**
   * Same null rule as getProgressData: 0 gives null, otherwise an owning ICalibrationResult.
   */
  public ICalibrationResult getResult() {
    long cPtr = AspenJNI.ICalibrationCapability_getResult(nativePtr, this);
    return (cPtr == 0) ? null : new ICalibrationResult(cPtr, true);
  }

  public CalibrationCapabilityStatus getStatus() {
    return CalibrationCapabilityStatus.swigToEnum(AspenJNI.ICalibrationCapability_getStatus(nativePtr, this));
  }

  public void pause() {
    AspenJNI.ICalibrationCapability_pause(nativePtr, this);
  }

  public boolean resume() {
    return AspenJNI.ICalibrationCapability_resume(nativePtr, this);
  }

  /**
   * Passes the callbacks' handle and the object itself; a null callbacks gives handle 0, because
   * getCPtr maps null to 0.
   */
  public boolean start(ICalibrationCapabilityCallbacks callbacks) {
    return AspenJNI.ICalibrationCapability_start(nativePtr, this, ICalibrationCapabilityCallbacks.getCPtr(callbacks), callbacks);
  }

  public void stop() {
    AspenJNI.ICalibrationCapability_stop(nativePtr, this);
  }

  public void userPressedNo() {
    AspenJNI.ICalibrationCapability_userPressedNo(nativePtr, this);
  }

  public void userPressedYes() {
    AspenJNI.ICalibrationCapability_userPressedYes(nativePtr, this);
  }

}
