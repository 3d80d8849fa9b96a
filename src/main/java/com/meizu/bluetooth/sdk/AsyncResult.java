package com.meizu.bluetooth.sdk;

import android.os.Message;

public class AsyncResult {

  /** the original obj of the message */
  public Object userObj;

  /** result of the operation */
  public Object result;

  /** exception raised by the operation, or null */
  public Throwable exception;

  /**
   * Moves the original msg.obj into userObj and puts the wrapper in msg.obj. Calling this twice on
   * one message nests the first wrapper as userObj.
   */
  public static AsyncResult forMessage(Message msg, Object result, Throwable exception) {
    AsyncResult ret;
    ret = new AsyncResult(msg.obj, result, exception);
    msg.obj = ret;
    return ret;
  }

  public static AsyncResult forMessage(Message msg) {
    AsyncResult ret;
    ret = new AsyncResult(msg.obj, null, null);
    msg.obj = ret;
    return ret;
  }

  public AsyncResult(Object userObj, Object result, Throwable exception) {
    this.userObj = userObj;
    this.result = result;
    this.exception = exception;
  }
}
