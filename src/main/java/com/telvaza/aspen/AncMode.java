/*
 * AncMode constants map to native integer codes and back. None of the constants passes a value, so
 * each takes the next number from the shared SwigNext counter in declaration order, giving
 * UNDEFINED 0, OFF 1, ON 2 and TRANSPARENCY 3.
 */
package com.telvaza.aspen;

public enum AncMode {
  UNDEFINED,
  OFF,
  ON,
  TRANSPARENCY;

  @SuppressWarnings("unused")
  public static AncMode swigToEnum(int swigValue) {
    AncMode[] swigValues = AncMode.class.getEnumConstants();
    // The code is tried as an array index first. For example, 2 lands on ON at once because its
    // position and code match. The loop scans every constant only when they differ.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (AncMode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Thrown for any code that no constant carries, such as -1 or 4.
    throw new IllegalArgumentException("No enum " + AncMode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private AncMode() {
    // next starts at 0 and is raised after each constant takes its value.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private AncMode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private AncMode(AncMode swigEnum) {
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
