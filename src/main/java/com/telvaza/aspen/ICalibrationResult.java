/*
 * Owning Java handle for a native calibration result. The no-argument constructor allocates the
 * native result and owns it. delete, whether called directly or from finalize, frees it at most
 * once because the pointer is zeroed afterwards.
 */
package com.telvaza.aspen;

public class ICalibrationResult {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  public ICalibrationResult(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ICalibrationResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AspenJNI.delete_ICalibrationResult(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public ICalibrationResult() {
    this(AspenJNI.new_ICalibrationResult(), true);
  }

}
