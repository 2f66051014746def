package com.mivilin.rescuesdk.internal;

public final class StreamQuality {

    /**
     * A higher level number goes with a larger size. PRESET_OFF has no size, so getSize() can
     * return null.
     */
    private static final byte OFF_LEVEL = 20;
    private static final byte MEDIUM_LEVEL = 15;
    private static final byte LOW_LEVEL = 5;

    public static final StreamQuality PRESET_OFF = new StreamQuality(OFF_LEVEL, null);

    /**
     * Built from 640 by 480 here and from 352 by 288 for PRESET_LOW.
     */
    public static final StreamQuality PRESET_MEDIUM = new StreamQuality(MEDIUM_LEVEL, new TrafficCounterImpl(640L, 480L));

    public static final StreamQuality PRESET_LOW = new StreamQuality(LOW_LEVEL, new TrafficCounterImpl(352L, 288L));

    private Byte level;

    private TrafficCounterImpl size;

    public StreamQuality(Byte level, TrafficCounterImpl size) {
        this.level = level;
        this.size = size;
    }

    public Byte getLevel() {
        return level;
    }

    public TrafficCounterImpl getSize() {
        return size;
    }
}
