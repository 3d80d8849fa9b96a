/*
 * Exposes a native vector of short values as a random-access java.util list. The public List
 * methods unbox Short arguments and pass them to private do* methods, which forward to AspenJNI
 * with swigCPtr. add, remove and removeRange bump modCount so AbstractList's iterators fail fast
 * after a structural change; set does not, since it leaves the size unchanged. Ownership and
 * freeing follow swigCMemOwn, as in the other wrappers.
 */
package com.telvaza.aspen;

import java.util.AbstractList;
import java.util.RandomAccess;

@SuppressWarnings({"deprecation"})
public class Uint8Vector extends AbstractList<Short> implements RandomAccess {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public Uint8Vector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public Short get(int index) {
    return doGet(index);
  }

  private void doAdd(short x) {
    AspenJNI.Uint8Vector_doAdd__SWIG_0(swigCPtr, this, x);
  }

  private void doAdd(int index, short x) {
    AspenJNI.Uint8Vector_doAdd__SWIG_1(swigCPtr, this, index, x);
  }

  public Short remove(int index) {
    modCount++;
    return doRemove(index);
  }

  private short doGet(int index) {
    return AspenJNI.Uint8Vector_doGet(swigCPtr, this, index);
  }

  private short doRemove(int index) {
    return AspenJNI.Uint8Vector_doRemove(swigCPtr, this, index);
  }

  private short doSet(int index, short e) {
    return AspenJNI.Uint8Vector_doSet(swigCPtr, this, index, e);
  }

  // A null e fails on unboxing before it reaches the native call.
  public Short set(int index, Short e) {
    return doSet(index, e);
  }

  @Override
  public boolean add(Short value) {
    modCount++;
    doAdd(value);
    return true;
  }

  // Reserves room for the whole array first, then appends one element at a time through add, so
  // modCount rises once per element.
  public Uint8Vector(short[] array) {
    this();
    reserve(array.length);
    for (short e : array) add(e);
  }

  @Override
  public void add(int index, Short value) {
    modCount++;
    doAdd(index, value);

  }

  // Does not reserve, because an Iterable has no known size; a null element fails on unboxing to
  // short.
  public Uint8Vector(Iterable<Short> iterable) {
    this();
    for (short e : iterable) add(e);
  }

  public Uint8Vector() {
    this(AspenJNI.new_Uint8Vector__SWIG_0(), true);
  }

  public Uint8Vector(Uint8Vector arg0) {
    this(AspenJNI.new_Uint8Vector__SWIG_1(Uint8Vector.getCPtr(arg0), arg0), true);
  }

  public Uint8Vector(int n, short value) {
    this(AspenJNI.new_Uint8Vector__SWIG_2(n, value), true);
  }

  // Reports the native reserved room as a long, which can be larger than size.
  public long capacity() {
    return AspenJNI.Uint8Vector_capacity(swigCPtr, this);
  }

  public void clear() {
    AspenJNI.Uint8Vector_clear(swigCPtr, this);
  }

  public static long getCPtr(Uint8Vector obj) {
    return obj == null ? 0 : obj.swigCPtr;
  }

  // Clears ownership so delete only zeroes the pointer, then returns the raw pointer; it throws
  // when this wrapper does not own the vector.
  public static long swigRelease(Uint8Vector obj) {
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

  // Frees the native vector only when owned and always zeroes swigCPtr, so repeated calls and
  // finalize are harmless.
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AspenJNI.delete_Uint8Vector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean isEmpty() {
    return AspenJNI.Uint8Vector_isEmpty(swigCPtr, this);
  }

  @Override
  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    AspenJNI.Uint8Vector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  public void reserve(long n) {
    AspenJNI.Uint8Vector_reserve(swigCPtr, this, n);
  }

  @Override
  public int size() {
    return doSize();
  }

  private int doSize() {
    return AspenJNI.Uint8Vector_doSize(swigCPtr, this);
  }

}
