/*
 * Lets Java code receive property change callbacks from native code. The no-argument constructor
 * creates a native observer and connects it back to this Java object. Ownership of the native
 * object is tracked by swigCMemOwn, and delete frees it only when that flag is set. The release
 * and ownership methods move that responsibility between the Java and native sides.
 */
package com.telvaza.aspen;

/**
 * \brief
 * IPropertyObserver is the interface implemented by a class that needs to receive property update notifications.
 */
public class IPropertyObserver {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IPropertyObserver(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IPropertyObserver obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long swigRelease(IPropertyObserver obj) {
    if (obj != null) {
      if (!obj.swigCMemOwn)
        throw new RuntimeException("Cannot release ownership as memory is not owned");
      // The pointer is read before delete, which zeroes swigCPtr. Clearing ownership first means
      // delete drops the reference without freeing it, so the caller receives a live native
      // object.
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
        AspenJNI.delete_IPropertyObserver(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * \brief
   * This is the function to be implemented by the observer to receive a single property update notifications.
   */
  public void propertyChanged(String key, String value) {
    AspenJNI.IPropertyObserver_propertyChanged(swigCPtr, this, key, value);
  }

  public IPropertyObserver() {
    this(AspenJNI.new_IPropertyObserver(), true);
    AspenJNI.IPropertyObserver_director_connect(this, swigCPtr, true, true);
  }

  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    AspenJNI.IPropertyObserver_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    AspenJNI.IPropertyObserver_change_ownership(this, swigCPtr, true);
  }
}
