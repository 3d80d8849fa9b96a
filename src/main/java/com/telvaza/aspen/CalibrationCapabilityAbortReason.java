/*
 * CalibrationCapabilityAbortReason constants map to native integer codes and back. None passes a
 * value, so each takes the shared SwigNext counter in declaration order, giving UNKNOWN 0,
 * INCOMING_CALL 1, PAUSE_TIMEOUT 2 and PREPARATION_FAILED 3.
 */
package com.telvaza.aspen;

public enum CalibrationCapabilityAbortReason {
  UNKNOWN,
  INCOMING_CALL,
  PAUSE_TIMEOUT,
  PREPARATION_FAILED;

  @SuppressWarnings("unused")
  public static CalibrationCapabilityAbortReason swigToEnum(int swigValue) {
    CalibrationCapabilityAbortReason[] swigValues = CalibrationCapabilityAbortReason.class.getEnumConstants();
    // The code is tried as an array index first. For example, 3 finds PREPARATION_FAILED directly.
    // The loop runs only when a constant's code differs from its position.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CalibrationCapabilityAbortReason swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Any code outside 0 to 3 ends here.
    throw new IllegalArgumentException("No enum " + CalibrationCapabilityAbortReason.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CalibrationCapabilityAbortReason() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CalibrationCapabilityAbortReason(int swigValue) {
    this.swigValue = swigValue;
    // Resets the counter to the given value plus 1, so any later constant without a value would
    // continue from there.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private CalibrationCapabilityAbortReason(CalibrationCapabilityAbortReason swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  public final int swigValue() {
    return swigValue;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
