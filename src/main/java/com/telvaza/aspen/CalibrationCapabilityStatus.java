/*
 * CalibrationCapabilityStatus constants map to native integer codes and back. With no explicit
 * values, they number in declaration order from the shared SwigNext counter: IDLE 0, PAUSED 1,
 * RUNNING 2, COMPLETED 3.
 */
package com.telvaza.aspen;

public enum CalibrationCapabilityStatus {
  IDLE,
  PAUSED,
  RUNNING,
  COMPLETED;

  @SuppressWarnings("unused")
  public static CalibrationCapabilityStatus swigToEnum(int swigValue) {
    CalibrationCapabilityStatus[] swigValues = CalibrationCapabilityStatus.class.getEnumConstants();
    // Fast path that uses the code as an array index. For example, 1 gives PAUSED when its code
    // equals its position. Otherwise every constant is scanned.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CalibrationCapabilityStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Reached for any code no constant carries, such as 4.
    throw new IllegalArgumentException("No enum " + CalibrationCapabilityStatus.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CalibrationCapabilityStatus() {
    // Takes the current counter value and raises it, so the next constant gets one more.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CalibrationCapabilityStatus(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private CalibrationCapabilityStatus(CalibrationCapabilityStatus swigEnum) {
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
