/*
 * Wraps a native nine-band equalizer setting, one signed byte per band from 63 Hz to 16000 Hz,
 * behind a long handle. No band value is kept in a Java field: each getter and setter forwards the
 * handle and this object to AspenJNI. Ownership follows a single flag shared by delete, finalize
 * and swigRelease, and only a wrapper marked as owner passes its handle to
 * AspenJNI.delete_EqualizerConfiguration.
 */
package com.telvaza.aspen;

public class EqualizerConfiguration {
  private transient long nativePtr;
  protected transient boolean swigCMemOwn;

  public EqualizerConfiguration(long ptr, boolean ownMemory) {
    swigCMemOwn = ownMemory;
    nativePtr = ptr;
  }

  public static long getCPtr(EqualizerConfiguration obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  /**
   * Transfers ownership out: fails with RuntimeException if this wrapper is not the owner, and
   * clears the flag before delete so the native object survives and its handle is returned.
   */
  public static long swigRelease(EqualizerConfiguration obj) {
    long ptr = 0;
    if (obj != null) {
      if (!obj.swigCMemOwn)
        throw new RuntimeException("Cannot release ownership as memory is not owned");
      ptr = obj.nativePtr;
      obj.swigCMemOwn = false;
      obj.delete();
    }
    return ptr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  /**
   * Synchronized so that delete and finalize cannot both pass the flag check; the flag is cleared
   * before the native call, so a second call only finds a zero handle and does nothing.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AspenJNI.delete_EqualizerConfiguration(nativePtr);
      }
      nativePtr = 0;
    }
  }

  /**
   * Band values come from the native no-argument constructor; this wrapper owns the new object.
   */
  public EqualizerConfiguration() {
    this(AspenJNI.new_EqualizerConfiguration__SWIG_0(), true);
  }

  /**
   * Bands are given lowest frequency first; each is a Java byte in -128 to 127, so a level of 200
   * cast to byte arrives as -56.
   */
  public EqualizerConfiguration(byte band63hz, byte band125hz, byte band250hz, byte band500hz, byte band1000hz, byte band2000hz, byte band4000hz, byte band8000hz, byte band16000hz) {
    this(AspenJNI.new_EqualizerConfiguration__SWIG_1(band63hz, band125hz, band250hz, band500hz, band1000hz, band2000hz, band4000hz, band8000hz, band16000hz), true);
  }

  public byte get1000hz() {
    return AspenJNI.EqualizerConfiguration_get1000hz(nativePtr, this);
  }

  public byte get125hz() {
    return AspenJNI.EqualizerConfiguration_get125hz(nativePtr, this);
  }

  public byte get16000hz() {
    return AspenJNI.EqualizerConfiguration_get16000hz(nativePtr, this);
  }

  public byte get2000hz() {
    return AspenJNI.EqualizerConfiguration_get2000hz(nativePtr, this);
  }

  public byte get250hz() {
    return AspenJNI.EqualizerConfiguration_get250hz(nativePtr, this);
  }

  public byte get4000hz() {
    return AspenJNI.EqualizerConfiguration_get4000hz(nativePtr, this);
  }

  public byte get500hz() {
    return AspenJNI.EqualizerConfiguration_get500hz(nativePtr, this);
  }

  public byte get63hz() {
    return AspenJNI.EqualizerConfiguration_get63hz(nativePtr, this);
  }

  public byte get8000hz() {
    return AspenJNI.EqualizerConfiguration_get8000hz(nativePtr, this);
  }

  /**
   * Each setter writes a single band through AspenJNI, and the matching getter reads it back from
   * the same native object.
   */
  public void set1000hz(byte value) {
    AspenJNI.EqualizerConfiguration_set1000hz(nativePtr, this, value);
  }

  public void set125hz(byte value) {
    AspenJNI.EqualizerConfiguration_set125hz(nativePtr, this, value);
  }

  public void set16000hz(byte value) {
    AspenJNI.EqualizerConfiguration_set16000hz(nativePtr, this, value);
  }

  public void set2000hz(byte value) {
    AspenJNI.EqualizerConfiguration_set2000hz(nativePtr, this, value);
  }

  public void set250hz(byte value) {
    AspenJNI.EqualizerConfiguration_set250hz(nativePtr, this, value);
  }

  public void set4000hz(byte value) {
    AspenJNI.EqualizerConfiguration_set4000hz(nativePtr, this, value);
  }

  public void set500hz(byte value) {
    AspenJNI.EqualizerConfiguration_set500hz(nativePtr, this, value);
  }

  public void set63hz(byte value) {
    AspenJNI.EqualizerConfiguration_set63hz(nativePtr, this, value);
  }

  public void set8000hz(byte value) {
    AspenJNI.EqualizerConfiguration_set8000hz(nativePtr, this, value);
  }

}
