/*
 * TelvazaTransparencyMode constants map to native integer codes and back. They take codes from the
 * shared SwigNext counter in declaration order: MUSIC 0, VOICE 1, AMBIENT 2. swigValue and
 * swigToEnum convert in each direction.
 */
package com.telvaza.aspen;

public enum TelvazaTransparencyMode {
  MUSIC,
  VOICE,
  AMBIENT;

  public final int swigValue() {
    return swigValue;
  }

  @SuppressWarnings("unused")
  public static TelvazaTransparencyMode swigToEnum(int swigValue) {
    TelvazaTransparencyMode[] swigValues = TelvazaTransparencyMode.class.getEnumConstants();
    // Tries the code as an index first. For example, 1 gives VOICE at once. Otherwise it scans all
    // constants, and it throws if none carries the code.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (TelvazaTransparencyMode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + TelvazaTransparencyMode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private TelvazaTransparencyMode() {
    // Each constant takes the counter's value and then raises it by one.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private TelvazaTransparencyMode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private TelvazaTransparencyMode(TelvazaTransparencyMode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
