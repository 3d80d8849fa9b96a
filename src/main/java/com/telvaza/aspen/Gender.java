/*
 * Lists four gender choices, each with an integer code for the native side. As no constant gives a
 * value, the no-argument constructor numbers them 0 to 3 in declaration order through the SwigNext
 * counter.
 */
package com.telvaza.aspen;

public enum Gender {
  WOMAN,
  MAN,
  NON_BINARY,
  PREFER_NOT_TO_SAY;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the code as an array index first, so 0 to 3 resolve without a scan; other codes fall
   * back to a linear search, and one such as 7 throws IllegalArgumentException.
   */
  public static Gender swigToEnum(int swigValue) {
    Gender[] swigValues = Gender.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && (swigValues[swigValue]).swigValue == swigValue)
      return swigValues[swigValue];
    for (Gender swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + Gender.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private Gender() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private Gender(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private Gender(Gender swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
