/*
 * Holds six short values in a native struct: an index and a count each for frequency, intensity
 * and channel. Each getter and setter reads or writes the native field directly through AspenJNI,
 * and no Java copy is kept. The no-arg constructor allocates a struct the wrapper owns. delete,
 * whether called directly or by finalize, frees it once and then zeroes the pointer.
 */
package com.telvaza.aspen;

public class CalibrationCapabilityProgressData {
  /**
   * Native struct address. It is 0 once deleted or released, and later getter or setter calls then
   * pass 0 to AspenJNI.
   */
  private transient long swigCPtr;
  @SuppressWarnings("unused")
  protected transient boolean swigCMemOwn;

  public CalibrationCapabilityProgressData(long cPtr, @SuppressWarnings("unused") boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CalibrationCapabilityProgressData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public static long swigRelease(CalibrationCapabilityProgressData obj) {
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

  @SuppressWarnings({"deprecation", "unused"})
  @Override
  public void finalize() {
    delete();
  }

  /**
   * synchronized, so an explicit call and finalize cannot both free the struct. The native free
   * happens only for an owning wrapper, and the pointer is zeroed in either case.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AspenJNI.delete_CalibrationCapabilityProgressData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Writes straight to native memory, so a later getFrequency_index returns this value without any
   * Java-side field.
   */
  public void setFrequency_index(short value) {
    AspenJNI.CalibrationCapabilityProgressData_frequency_index_set(swigCPtr, this, value);
  }

  public short getFrequency_index() {
    return AspenJNI.CalibrationCapabilityProgressData_frequency_index_get(swigCPtr, this);
  }

  public void setFrequency_count(short value) {
    AspenJNI.CalibrationCapabilityProgressData_frequency_count_set(swigCPtr, this, value);
  }

  public short getFrequency_count() {
    return AspenJNI.CalibrationCapabilityProgressData_frequency_count_get(swigCPtr, this);
  }

  public void setIntensity_index(short value) {
    AspenJNI.CalibrationCapabilityProgressData_intensity_index_set(swigCPtr, this, value);
  }

  public short getIntensity_index() {
    return AspenJNI.CalibrationCapabilityProgressData_intensity_index_get(swigCPtr, this);
  }

  public void setIntensity_count(short value) {
    AspenJNI.CalibrationCapabilityProgressData_intensity_count_set(swigCPtr, this, value);
  }

  public short getIntensity_count() {
    return AspenJNI.CalibrationCapabilityProgressData_intensity_count_get(swigCPtr, this);
  }

  public void setChannel_index(short value) {
    AspenJNI.CalibrationCapabilityProgressData_channel_index_set(swigCPtr, this, value);
  }

  public short getChannel_index() {
    return AspenJNI.CalibrationCapabilityProgressData_channel_index_get(swigCPtr, this);
  }

  public void setChannel_count(short value) {
    AspenJNI.CalibrationCapabilityProgressData_channel_count_set(swigCPtr, this, value);
  }

  public short getChannel_count() {
    return AspenJNI.CalibrationCapabilityProgressData_channel_count_get(swigCPtr, this);
  }

  public CalibrationCapabilityProgressData() {
    // Allocates a new native struct and marks it owned, so delete or finalize will free it.
    this(AspenJNI.new_CalibrationCapabilityProgressData(), true);
  }

}
