/*
 * Presents a native float vector as a java.util List of Float. AbstractList builds iteration,
 * search and equality on the overridden get, set, add, remove, removeRange and size, each of which
 * forwards through a private do* helper to AspenJNI. RandomAccess tells list algorithms that
 * indexed access is cheap, so they loop by index instead of by iterator. Structural changes raise
 * modCount first, which lets AbstractList iterators fail fast when the vector changes under them.
 * Ownership of the native handle follows the same flag rules as the other wrappers.
 */
package com.telvaza.aspen;

import java.util.AbstractList;
import java.util.RandomAccess;

public class FloatVector extends AbstractList<Float> implements RandomAccess {
  private transient long nativePtr;
  protected transient boolean swigCMemOwn;

  public FloatVector(long ptr, boolean ownMemory) {
    swigCMemOwn = ownMemory;
    nativePtr = ptr;
  }

  public static long getCPtr(FloatVector obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public static long swigRelease(FloatVector obj) {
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
        AspenJNI.delete_FloatVector(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public Float get(int index) {
    return doGet(index);
  }

  public Float set(int index, Float e) {
    return doSet(index, e);
  }

  /**
   * Returns true to satisfy the Collection contract; modCount is raised before the native append.
   */
  public boolean add(Float e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, Float e) {
    modCount++;
    doAdd(index, e);
  }

  public Float remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * fromIndex and toIndex go unchanged to the native call as first and last; AbstractList sublist
   * clearing reaches this method.
   */
  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public FloatVector() {
    this(AspenJNI.new_FloatVector__SWIG_0(), true);
  }

  public FloatVector(FloatVector other) {
    this(AspenJNI.new_FloatVector__SWIG_1(getCPtr(other), other), true);
  }

  /**
   * Starts empty and appends in iteration order; a null element throws NullPointerException from
   * floatValue when it is reached, leaving earlier elements added.
   */
  public FloatVector(Iterable<Float> elements) {
    this();
    for (Float element : elements)
      add(element.floatValue());
  }

  /**
   * Reserves values.length first, then appends each value in array order; an empty array yields an
   * empty vector.
   */
  public FloatVector(float[] values) {
    this();
    reserve(values.length);
    for (float value : values)
      add((Float) value);
  }

  public FloatVector(int size, float value) {
    this(AspenJNI.new_FloatVector__SWIG_2(size, value), true);
  }

  /**
   * The helpers take and return primitive float, so public methods unbox here: a null Float passed
   * to set or add throws NullPointerException before any native call.
   */
  private float doGet(int idx) {
    return AspenJNI.FloatVector_doGet(nativePtr, this, idx);
  }

  private float doRemove(int idx) {
    return AspenJNI.FloatVector_doRemove(nativePtr, this, idx);
  }

  private void doRemoveRange(int first, int last) {
    AspenJNI.FloatVector_doRemoveRange(nativePtr, this, first, last);
  }

  private float doSet(int idx, float value) {
    return AspenJNI.FloatVector_doSet(nativePtr, this, idx, value);
  }

  private int doSize() {
    return AspenJNI.FloatVector_doSize(nativePtr, this);
  }

  private void doAdd(float value) {
    AspenJNI.FloatVector_doAdd__SWIG_0(nativePtr, this, value);
  }

  private void doAdd(int pos, float value) {
    AspenJNI.FloatVector_doAdd__SWIG_1(nativePtr, this, pos, value);
  }

  /**
   * capacity and reserve use long counts, while size returns int.
   */
  public long capacity() {
    return AspenJNI.FloatVector_capacity(nativePtr, this);
  }

  public void reserve(long n) {
    AspenJNI.FloatVector_reserve(nativePtr, this, n);
  }

  public boolean isEmpty() {
    return AspenJNI.FloatVector_isEmpty(nativePtr, this);
  }

  public void clear() {
    AspenJNI.FloatVector_clear(nativePtr, this);
  }

}
