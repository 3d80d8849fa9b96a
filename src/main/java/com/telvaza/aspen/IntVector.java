/*
 * Presents a native vector of ints as a mutable java.util List. Every read, write and size query
 * goes through private do* helpers to AspenJNI, so no elements are held on the Java side. add,
 * remove and removeRange bump AbstractList's modCount so that its iterators notice structural
 * changes; set does not change the size and leaves modCount untouched. Constructors build an
 * empty, copied, filled or preloaded native vector, and the wrapper owns the vector it creates.
 */
package com.telvaza.aspen;

import java.util.AbstractList;
import java.util.RandomAccess;

public class IntVector extends AbstractList<Integer> implements RandomAccess {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IntVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IntVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long swigRelease(IntVector obj) {
    if (obj != null) {
      if (!obj.swigCMemOwn)
        throw new RuntimeException("Cannot release ownership as memory is not owned");
      long ptr = obj.swigCPtr;
      obj.swigCMemOwn = false;
      obj.delete();
      return ptr;
    } else {
      return 0;
    }
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AspenJNI.delete_IntVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public IntVector(IntVector initial) {
    this(AspenJNI.new_IntVector__SWIG_1(getCPtr(initial), initial), true);
  }

  private int doSize() {
    return AspenJNI.IntVector_doSize(swigCPtr, this);
  }

  @Override
  public boolean add(Integer o) {
    // modCount is bumped before the native append, so an iterator that is open over this list
    // fails on its next step.
    modCount++;
    doAdd(o);
    return true;
  }

  private void doAdd(int __x) {
    AspenJNI.IntVector_doAdd__SWIG_0(swigCPtr, this, __x);
  }

  @Override
  public void add(int index, Integer o) {
    modCount++;
    doAdd(index, o);
  }

  private void doAdd(int __pos, int __x) {
    AspenJNI.IntVector_doAdd__SWIG_1(swigCPtr, this, __pos, __x);
  }

  public IntVector(int count, int value) {
    this(AspenJNI.new_IntVector__SWIG_2(count, value), true);
  }

  private int doGet(int index) {
    return AspenJNI.IntVector_doGet(swigCPtr, this, index);
  }

  private int doSet(int index, int val) {
    return AspenJNI.IntVector_doSet(swigCPtr, this, index, val);
  }

  private int doRemove(int index) {
    return AspenJNI.IntVector_doRemove(swigCPtr, this, index);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    AspenJNI.IntVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  public long capacity() {
    return AspenJNI.IntVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    AspenJNI.IntVector_reserve(swigCPtr, this, n);
  }

  public IntVector() {
    this(AspenJNI.new_IntVector__SWIG_0(), true);
  }

  public boolean isEmpty() {
    return AspenJNI.IntVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    AspenJNI.IntVector_clear(swigCPtr, this);
  }

  public Integer get(int index) {
    return doGet(index);
  }

  public Integer set(int index, Integer val) {
    // Unboxing val throws NullPointerException for a null value. The int returned by doSet is
    // boxed back into an Integer.
    int result = doSet(index, val);
    return result;
  }

  public Integer remove(int index) {
    modCount++;
    return doRemove(index);
  }

  @Override
  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }


  public IntVector(int[] initialElements) {
    this();
    // Reserving the full length first lets the native vector size itself once before the appends.
    // For example, 1000 elements lead to one reserve call followed by 1000 add calls.
    reserve(initialElements.length);

    for (int element : initialElements) {
      add(element);
    }
  }

  public IntVector(Iterable<Integer> initialElements) {
    this();

    // Each element is unboxed into an int, so a null entry in the iterable throws
    // NullPointerException. No reserve is done here because the element count is not known up
    // front.
    for (int element : initialElements) {
      add(element);
    }
  }

}
