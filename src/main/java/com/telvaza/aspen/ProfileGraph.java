/*
 * Holds a native profile graph built from two FloatVector inputs and a UintVector of frequencies,
 * all passed to AspenJNI by their native pointers. Each getter wraps the native result in a new
 * vector marked as owning, so the returned vector frees its own native memory on delete or
 * finalize, apart from this graph. swigCMemOwn decides whether delete frees the graph, and
 * swigRelease hands the raw pointer to the caller.
 */
package com.telvaza.aspen;

public class ProfileGraph {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public ProfileGraph(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ProfileGraph obj) {
    return obj == null ? 0 : obj.swigCPtr;
  }

  /**
   * Clears ownership before delete so the native graph is not freed, then returns its pointer; it
   * throws when this wrapper never owned it.
   */
  public static long swigRelease(ProfileGraph obj) {
    if (obj == null) return 0;
    if (!obj.swigCMemOwn) throw new RuntimeException("Cannot release ownership as memory is not owned");
    long ptr = obj.swigCPtr;
    obj.swigCMemOwn = false;
    obj.delete();
    return ptr;
  }

  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AspenJNI.delete_ProfileGraph(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * A null vector reaches the native constructor as pointer 0 through getCPtr; the new graph is
   * owned by this wrapper.
   */
  public ProfileGraph(FloatVector left, FloatVector right, UintVector frequencies) {
    this(AspenJNI.new_ProfileGraph(FloatVector.getCPtr(left), left, FloatVector.getCPtr(right), right, UintVector.getCPtr(frequencies), frequencies), true);
  }

  public UintVector getFrequencies() {
    return new UintVector(AspenJNI.ProfileGraph_getFrequencies(swigCPtr, this), true);
  }

  public FloatVector getLeft() {
    return new FloatVector(AspenJNI.ProfileGraph_getLeft(swigCPtr, this), true);
  }

  public FloatVector getRight() {
    return new FloatVector(AspenJNI.ProfileGraph_getRight(swigCPtr, this), true);
  }

}
