/*
 * Base Java handle for native objects that accept property observers. The capability classes
 * extend it and pass it an upcast pointer. The observer is passed as both native pointer and Java
 * reference, with null mapping to 0.
 */
package com.telvaza.aspen;

public class IObservableProperty {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  public IObservableProperty(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IObservableProperty obj) {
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
        AspenJNI.delete_IObservableProperty(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Subclasses override this to set their own flag as well, so both handles agree on which side
   * frees.
   */
  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public void addObserver(IPropertyObserver observer) {
    AspenJNI.IObservableProperty_addObserver(swigCPtr, this, IPropertyObserver.getCPtr(observer), observer);
  }

  public void removeObserver(IPropertyObserver observer) {
    AspenJNI.IObservableProperty_removeObserver(swigCPtr, this, IPropertyObserver.getCPtr(observer), observer);
  }

}
