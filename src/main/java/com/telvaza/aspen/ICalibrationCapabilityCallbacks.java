/*
 * Java handle for a native calibration callback object that native code can call back into. The
 * no-argument constructor creates the native peer and links it to this instance. From then on, the
 * abstract methods below are the events a subclass receives: peer connection, tone progress,
 * channel and frequency completion, abort, disconnect and downtime. The pointer and ownership flag
 * decide whether delete frees the native peer, and swigRelease and the ownership methods move that
 * duty between Java and native.
 */
package com.telvaza.aspen;

public abstract class ICalibrationCapabilityCallbacks {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ICalibrationCapabilityCallbacks(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ICalibrationCapabilityCallbacks obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Hands the native pointer over to native code. Ownership is cleared before delete, so delete
   * only zeroes the pointer and this handle becomes unusable. A null argument gives 0, and a
   * handle that does not own its memory throws.
   */
  public static long swigRelease(ICalibrationCapabilityCallbacks obj) {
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

  @Override
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AspenJNI.delete_ICalibrationCapabilityCallbacks(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    AspenJNI.ICalibrationCapabilityCallbacks_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    AspenJNI.ICalibrationCapabilityCallbacks_change_ownership(this, swigCPtr, true);
  }

  public ICalibrationCapabilityCallbacks() {
    this(AspenJNI.new_ICalibrationCapabilityCallbacks(), true);
    AspenJNI.ICalibrationCapabilityCallbacks_director_connect(this, swigCPtr, true, true);
  }

  public abstract void peerConnected();

  public abstract void toneNotPlaying();

  public abstract void tonePlaying(CalibrationCapabilityProgressData progress);

  public abstract void aborted(CalibrationCapabilityAbortReason reason);

  public abstract void interruptedPeerDisconnected();

  public abstract void channelComplete();

  public abstract void frequencyComplete();

  public abstract void calibrationComplete();

  public abstract void calibrationDowntime();

}
