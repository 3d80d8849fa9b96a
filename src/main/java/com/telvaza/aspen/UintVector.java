/*
 * Exposes a native vector of int values as a random-access java.util list of Integer. List methods
 * unbox their arguments and forward through private do* helpers to AspenJNI with swigCPtr. add,
 * remove and removeRange increment modCount, which makes AbstractList's iterators fail fast; set
 * leaves it alone because the size does not change. swigCMemOwn decides whether delete frees the
 * native vector.
 */
package com.telvaza.aspen;

import java.util.AbstractList;
import java.util.RandomAccess;

@SuppressWarnings({"deprecation"})
public class UintVector extends AbstractList<Integer> implements RandomAccess {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public UintVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public Integer get(int index) {
    return doGet(index);
  }

  private void doAdd(int x) {
    AspenJNI.UintVector_doAdd__SWIG_0(swigCPtr, this, x);
  }

  private void doAdd(int index, int x) {
    AspenJNI.UintVector_doAdd__SWIG_1(swigCPtr, this, index, x);
  }

  public Integer remove(int index) {
    modCount++;
    return doRemove(index);
  }

  private int doGet(int index) {
    return AspenJNI.UintVector_doGet(swigCPtr, this, index);
  }

  private int doRemove(int index) {
    return AspenJNI.UintVector_doRemove(swigCPtr, this, index);
  }

  private int doSet(int index, int e) {
    return AspenJNI.UintVector_doSet(swigCPtr, this, index, e);
  }

  // Unboxing a null e throws NullPointerException before any native call.
  public Integer set(int index, Integer e) {
    return doSet(index, e);
  }

  @Override
  public boolean add(Integer value) {
    modCount++;
    doAdd(value);
    return true;
  }

  // Reserving array.length first lets the appends that follow go through add one by one; for an
  // array of three, modCount rises by three.
  public UintVector(int[] array) {
    this();
    reserve(array.length);
    for (int e : array) add(e);
  }

  @Override
  public void add(int index, Integer value) {
    modCount++;
    doAdd(index, value);

  }

  // Appends each element through add without a reserve; a null element throws when unboxed to int.
  public UintVector(Iterable<Integer> iterable) {
    this();
    for (int e : iterable) add(e);
  }

  public UintVector() {
    this(AspenJNI.new_UintVector__SWIG_0(), true);
  }

  public UintVector(UintVector arg0) {
    this(AspenJNI.new_UintVector__SWIG_1(UintVector.getCPtr(arg0), arg0), true);
  }

  public UintVector(int n, int value) {
    this(AspenJNI.new_UintVector__SWIG_2(n, value), true);
  }

  public long capacity() {
    return AspenJNI.UintVector_capacity(swigCPtr, this);
  }

  public void clear() {
    AspenJNI.UintVector_clear(swigCPtr, this);
  }

  public static long getCPtr(UintVector obj) {
    return obj == null ? 0 : obj.swigCPtr;
  }

  // Gives the caller the raw pointer: ownership is dropped before delete, so nothing is freed and
  // swigCPtr becomes 0.
  public static long swigRelease(UintVector obj) {
    if (obj == null) return 0;
    if (!obj.swigCMemOwn) throw new RuntimeException("Cannot release ownership as memory is not owned");
    long ptr = obj.swigCPtr;
    obj.swigCMemOwn = false;
    obj.delete();
    return ptr;
  }

  @SuppressWarnings({"deprecation", "removal"})
  @Override
  public void finalize() {
    delete();
  }

  // Synchronized so concurrent calls free at most once; the pointer is zeroed whether or not it
  // was owned.
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AspenJNI.delete_UintVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean isEmpty() {
    return AspenJNI.UintVector_isEmpty(swigCPtr, this);
  }

  @Override
  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    AspenJNI.UintVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  public void reserve(long n) {
    AspenJNI.UintVector_reserve(swigCPtr, this, n);
  }

  @Override
  public int size() {
    return doSize();
  }

  private int doSize() {
    return AspenJNI.UintVector_doSize(swigCPtr, this);
  }

}
