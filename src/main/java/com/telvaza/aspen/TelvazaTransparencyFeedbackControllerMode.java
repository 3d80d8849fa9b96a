/*
 * TelvazaTransparencyFeedbackControllerMode constants map to native integer codes and back. The
 * constants take consecutive codes from the shared SwigNext counter in declaration order: LEAST 0,
 * LESS 1, NORMAL 2, MORE 3, MOST 4. swigValue gives the code sent out, and swigToEnum maps a
 * received code back.
 */
package com.telvaza.aspen;

public enum TelvazaTransparencyFeedbackControllerMode {
  LEAST,
  LESS,
  NORMAL,
  MORE,
  MOST;

  public final int swigValue() {
    return swigValue;
  }

  @SuppressWarnings("unused")
  public static TelvazaTransparencyFeedbackControllerMode swigToEnum(int swigValue) {
    TelvazaTransparencyFeedbackControllerMode[] swigValues = TelvazaTransparencyFeedbackControllerMode.class.getEnumConstants();
    // Tries the code as an index first. For example, 2 yields NORMAL directly. The loop runs only
    // if a constant's code differs from its position.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (TelvazaTransparencyFeedbackControllerMode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Any code outside 0 to 4 ends here.
    throw new IllegalArgumentException("No enum " + TelvazaTransparencyFeedbackControllerMode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private TelvazaTransparencyFeedbackControllerMode() {
    // Used by all five constants, since none passes a value.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private TelvazaTransparencyFeedbackControllerMode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private TelvazaTransparencyFeedbackControllerMode(TelvazaTransparencyFeedbackControllerMode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
