/*
 * Wraps a native environment record, held as a long handle, that reports manufacturer, model, OS
 * and version strings through AspenJNI calls that receive both the handle and this object. The
 * four-string constructor creates the native object and marks this wrapper as its owner. delete,
 * finalize and swigRelease share the ownership flag, so AspenJNI.delete_Environment is reached at
 * most once per wrapper.
 */
package com.telvaza.aspen;

public class Environment {
  private transient long nativePtr;
  protected transient boolean swigCMemOwn;

  public Environment(long ptr, boolean ownMemory) {
    swigCMemOwn = ownMemory;
    nativePtr = ptr;
  }

  public static long getCPtr(Environment obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  /**
   * Throws unless this wrapper owns the memory, then clears the flag before delete so delete only
   * zeroes the handle and the caller receives it; a null argument returns 0.
   */
  public static long swigRelease(Environment obj) {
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

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AspenJNI.delete_Environment(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public Environment(String manufacturer, String model, String os, String version) {
    this(AspenJNI.new_Environment(manufacturer, model, os, version), true);
  }

  public String getManufacturer() {
    return AspenJNI.Environment_getManufacturer(nativePtr, this);
  }

  public String getModel() {
    return AspenJNI.Environment_getModel(nativePtr, this);
  }

  public String getOs() {
    return AspenJNI.Environment_getOs(nativePtr, this);
  }

  public String getVersion() {
    return AspenJNI.Environment_getVersion(nativePtr, this);
  }

}
