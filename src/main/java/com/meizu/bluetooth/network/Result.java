/*
 * Carries the outcome of an operation: a success flag, a string error code that starts as "0", a
 * message and an untyped payload. The static helpers accept a null Result. On null they skip the
 * write, or they return the default passed in, so callers can pass results along without checking.
 * Instance setters return this, so calls can be chained.
 */
package com.meizu.bluetooth.network;

import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * <p>结果类，数据结构如下</p>
 *
 * <pre>
 * {
 * 	"success":		是否成功,
 * 	"errCode":		错误代码,
 * 	"message":		错误信息,
 * 	"data":		响应数据
 * }
 * </pre>
 */
@Keep
public class Result {

    /**
     * Starts as "0", so a fresh result reports 0 from getErrorCode() until a setter replaces it.
     */
    private String errCode = "0";
    private boolean success;
    private String message;
    private Object data;

    public Result() {
        super();
    }

    public Result(boolean success) {
        super();
        this.success = success;
    }

    /**
     * Falls back to defErrorCode for a null result and for a null or empty code. "0" is returned
     * as is, not treated as missing.
     */
    public static String getErrorCode(final Result result, String defErrorCode) {
        if (result == null || TextUtils.isEmpty(result.errCode)) {
            return defErrorCode;
        }
        return result.errCode;
    }

    public static String getMessage(final Result result, String defMessage) {
        if (result == null || TextUtils.isEmpty(result.message)) {
            return defMessage;
        }
        return result.message;
    }

    /**
     * The cast is unchecked. A wrong T fails with ClassCastException where the caller stores the
     * value, not here. A null result gives null.
     */
    public static <T> T getData(Result result) {
        return result == null ? null : (T) result.getData();
    }

    /**
     * Returns the data rather than the result, so a caller can store and return the payload in one
     * statement. With a null result nothing is stored, but the data is still returned.
     */
    public static <T> T setData(final Result result, final T data) {
        if (result != null) {
            result.setData(data);
        }
        return data;
    }

    public static Result setMessage(final Result result, final String message) {
        if (result != null) {
            result.message = message;
        }
        return result;
    }

    /**
     * TextUtils.isEmpty makes this replace an empty message as well as a null one.
     */
    public static Result setMessageIfNull(final Result result, String message) {
        if (result != null && TextUtils.isEmpty(result.message)) {
            result.message = message;
        }
        return result;
    }

    public static void setSuccess(final Result result) {
        if (result != null) {
            result.setSuccess(true);
        }
    }

    /**
     * Sets the payload and the success flag together. With a null result neither is written, but
     * the data is still returned.
     */
    public static <T> T setSuccessData(final Result result, final T data) {
        if (result != null) {
            result.setData(data);
            result.setSuccess(true);
        }
        return data;
    }

    public static Result setSuccess(final Result result, final boolean success) {
        if (result != null) {
            result.setSuccess(success);
        }
        return result;
    }

    public static Result setErrCode(final Result result, final String errCode) {
        if (result != null) {
            result.setErrCode(errCode);
        }
        return result;
    }

    public static Result newFailure() {
        return new Result(false);
    }

    public static Result newSuccess() {
        return new Result(true);
    }

    public String getErrCode() {
        return errCode;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns def when the message is null or empty, e.g. "" with def "none" gives "none".
     */
    public String getMessage(String def) {
        return TextUtils.isEmpty(message) ? def : message;
    }

    public boolean isSuccess() {
        return success;
    }

    /** Returns the error code as a number, or -1 if it is missing or not numeric. */
    public int getErrorCode() {
        String errCode = this.errCode;
        if (errCode == null) {
            return -1;
        }
        try {
            // Parses in radix 10, so "42" gives 42 and "-3" gives -3. Input such as "", "E1", or a
            // value outside int range throws NumberFormatException and maps to -1.
            return Integer.parseInt(errCode, 10);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public Result setErrCode(final String errCode) {
        this.errCode = errCode;
        return this;
    }

    /**
     * Stores the decimal string, e.g. 404 becomes "404", which getErrorCode() reads back as 404.
     */
    public Result setErrCode(final int errCode) {
        this.errCode = String.valueOf(errCode);
        return this;
    }

    public Result setMessage(final String message) {
        this.message = message;
        return this;
    }

    public Result setSuccess(final boolean success) {
        this.success = success;
        return this;
    }

    public Result setData(final Object data) {
        this.data = data;
        return this;
    }

    @Override
    public String toString() {
        // Leaves out errCode. A String payload is printed in full; any other non-null payload
        // prints only as "Not-Empty " plus its class name, e.g. "Not-Empty java.util.ArrayList".
        return new StringBuilder("Result{")
                .append("success=").append(success)
                .append(", message=").append(message)
                .append(", data=").append(data != null ? (data instanceof String ? data : "Not-Empty " + data.getClass().getName()) : "null")
                .append("}").toString();
    }
}
