/*
 * Base class the host extends to receive session events and outgoing data from the native device
 * service. The no-argument constructor creates a native peer and connects it to this object, so
 * native calls land in sessionEstablished, sessionTerminated and send. sessionTerminated reports a
 * SessionTerminationCause, and integer codes map to those constants through swigToEnum. The
 * ownership fields decide whether delete frees the native peer.
 */
package com.telvaza.aspen;

public abstract class IDeviceServiceCallbacks {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IDeviceServiceCallbacks(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IDeviceServiceCallbacks obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static long swigRelease(IDeviceServiceCallbacks obj) {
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

  @Override
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AspenJNI.delete_IDeviceServiceCallbacks(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    AspenJNI.IDeviceServiceCallbacks_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    AspenJNI.IDeviceServiceCallbacks_change_ownership(this, swigCPtr, true);
  }

  /**
   * director_connect needs swigCPtr, so it can only run after this(...) has stored the new native
   * pointer.
   */
  public IDeviceServiceCallbacks() {
    this(AspenJNI.new_IDeviceServiceCallbacks(), true);
    AspenJNI.IDeviceServiceCallbacks_director_connect(this, swigCPtr, true, true);
  }

  public enum SessionTerminationCause {
    COMMUNICATION_ERROR,
    COMMUNICATION_TIMEOUT,
    AUTHORIZATION_DENIED,
    AUTHORIZATION_TIMEOUT,
    DEVICE_POWERED_OFF,
    NEW_CLIENT_CONNECTED,
    TWS_ROLE_HANDOVER,
    PROTOCOL_VERSION_NOT_SUPPORTED,
    MODEL_ID_MISMATCH;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * The fast path uses the value as an array index and checks that the constant there carries
     * it; otherwise all constants are scanned. Every constant here uses the no-argument
     * constructor, so values run 0 to 8 in declaration order. For example, swigToEnum(4) returns
     * DEVICE_POWERED_OFF directly, while 9 or -1 falls through the scan and throws
     * IllegalArgumentException.
     */
    public static SessionTerminationCause swigToEnum(int swigValue) {
      SessionTerminationCause[] swigValues = SessionTerminationCause.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (SessionTerminationCause swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + SessionTerminationCause.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private SessionTerminationCause() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private SessionTerminationCause(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private SessionTerminationCause(SessionTerminationCause swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * Holds the running counter outside the enum because an enum constructor may not read the
     * enum's own non-constant static fields.
     */
    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }

  public abstract void sessionEstablished();

  public abstract void sessionTerminated(IDeviceServiceCallbacks.SessionTerminationCause sessionTerminationCause);

  public abstract void send(Uint8Vector data);

}
