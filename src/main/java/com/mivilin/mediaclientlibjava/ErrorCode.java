/*
 * Maps native integer error codes to Java constants. Each constant stores its native value, and
 * swigToEnum converts a native value back to its constant.
 */
package com.mivilin.mediaclientlibjava;

public enum ErrorCode {
  AudioRecordingDeviceNotFound(5),
  UnableToGetLocalMediaStream(6),
  FatalError(8),
  NetworkObjectIsNull(9),
  InvalidThreshold(10);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the value as an array index first and falls back to a linear scan. The values 5, 6, 8, 9
   * and 10 sit at positions 0 to 4, so 5 fails the bounds check and is found by the scan. The
   * value 2 lands on FatalError (8), does not match, scans without a hit and throws
   * IllegalArgumentException.
   */
  public static ErrorCode swigToEnum(int swigValue) {
    ErrorCode[] swigValues = ErrorCode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ErrorCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ErrorCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ErrorCode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ErrorCode(int swigValue) {
    this.swigValue = swigValue;
    // Keeps the counter one past the last explicit value, so after InvalidThreshold(10) it stands
    // at 11.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ErrorCode(ErrorCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
