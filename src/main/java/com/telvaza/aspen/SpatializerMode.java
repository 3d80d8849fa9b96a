/*
 * Maps spatializer modes to the integer values used by the native side. Values are assigned as the
 * constants are created in declaration order: the no-argument constructor takes the running
 * counter and increments it, and the other constructors set the value and reset the counter to one
 * past it. swigToEnum converts back by trying the ordinal as a fast guess before scanning every
 * constant.
 */
package com.telvaza.aspen;

public enum SpatializerMode {
  @Deprecated SPATIALIZER_MODE_RELIEF,
  @Deprecated SPATIALIZER_MODE_VAST,
  /**
   * Shares RELIEF's value 0 and resets the counter to 1; ROOM then takes VAST's 1, so SUBTLE_PLUS
   * gets 2 and ROOM_PLUS gets 3.
   */
  SPATIALIZER_MODE_SUBTLE(SPATIALIZER_MODE_RELIEF),
  SPATIALIZER_MODE_ROOM(SPATIALIZER_MODE_VAST),
  SPATIALIZER_MODE_SUBTLE_PLUS,
  SPATIALIZER_MODE_ROOM_PLUS;

  public final int swigValue() {
    return swigValue;
  }

  public static SpatializerMode swigToEnum(int swigValue) {
    SpatializerMode[] swigValues = SpatializerMode.class.getEnumConstants();
    // The fast path works when the ordinal equals the value: 0 returns SPATIALIZER_MODE_RELIEF,
    // the first constant with value 0. For 2, the constant at ordinal 2 is SUBTLE with value 0, so
    // the loop goes on to find SUBTLE_PLUS.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SpatializerMode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + SpatializerMode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private SpatializerMode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private SpatializerMode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private SpatializerMode(SpatializerMode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Enum constructors cannot read the enum's own non-constant static fields, so the counter lives
   * in this nested class.
   */
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
