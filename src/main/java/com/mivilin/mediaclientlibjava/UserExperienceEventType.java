/*
 * Maps event types to the int codes used by native code and back again. Constants without an
 * explicit value take the next number from a shared counter. swigToEnum first tries the value as
 * an array index and falls back to a linear search.
 */
package com.mivilin.mediaclientlibjava;

public enum UserExperienceEventType {
    /**
     * UXUndefined sets the counter to 1, so the remaining constants get 1, 2, 3 and 4 in order,
     * with HighRtt at 4.
     */
    UXUndefined(0),
    TCPConnection,
    PacketLoss,
    LowResolution,
    HighRtt;

    private final int swigValue;

    public final int swigValue() {
        return this.swigValue;
    }

    public static UserExperienceEventType swigToEnum(int swigValue) {
        UserExperienceEventType[] swigValues = UserExperienceEventType.class.getEnumConstants();
        // Fast path: an input of 2 indexes PacketLoss directly, because its code equals its
        // position in the array.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
            return swigValues[swigValue];
        } else {
            UserExperienceEventType[] candidates = swigValues;
            int count = swigValues.length;

            for (int index = 0; index < count; ++index) {
                UserExperienceEventType swigEnum = candidates[index];
                if (swigEnum.swigValue == swigValue) {
                    return swigEnum;
                }
            }

            // Reached when no constant has the code; for example, 7 or -1 throws here.
            throw new IllegalArgumentException("No enum " + UserExperienceEventType.class + " with value " + swigValue);
        }
    }

    UserExperienceEventType() {
        this.swigValue = UserExperienceEventType.SwigNext.next++;
    }

    UserExperienceEventType(int swigValue) {
        this.swigValue = swigValue;
        UserExperienceEventType.SwigNext.next = swigValue + 1;
    }

    UserExperienceEventType(UserExperienceEventType swigEnum) {
        this.swigValue = swigEnum.swigValue;
        UserExperienceEventType.SwigNext.next = this.swigValue + 1;
    }

    /**
     * The counter lives in a nested class because enum constructors may not read the enum's own
     * non-constant static fields.
     */
    private static class SwigNext {
        private static int next = 0;

        private SwigNext() {
        }
    }
}
