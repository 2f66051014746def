/*
 * Builds from a Packet's channel id, data, offset and byte count, and adds a priority of 1 (high)
 * or 0 (low). The priority can be set only through the two factory methods. The ordering puts
 * higher priority first, so a min-ordered queue yields high packets before low ones.
 */
package com.mivilin.rescuesdk.internal;

/**
 * Class wrapper over {@link Packet} object with priority value used in {@link PriorityBlockingQueueWrapper}
 */
public final class PrioritizedPacket extends Packet implements Comparable<PrioritizedPacket> {

    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_LOW = 0;

    private final int priority;

    @Override
    public int compareTo(PrioritizedPacket o) {
        return comparePriority(o);
    }

    public static PrioritizedPacket withHighPriority(Packet packet) {
        return new PrioritizedPacket(packet, PRIORITY_HIGH);
    }

    public static PrioritizedPacket withLowPriority(Packet packet) {
        return new PrioritizedPacket(packet, PRIORITY_LOW);
    }

    private PrioritizedPacket(Packet packet, int priority) {
        super(packet.getChannelId(), packet.getData(), packet.getOffset(), packet.getBytes());
        this.priority = priority;
    }

    public int comparePriority(PrioritizedPacket other) {
        // The subtraction reverses the natural order: high (1) compared with low (0) returns -1,
        // so the high packet sorts first. With the values 0 and 1 the subtraction cannot overflow.
        return other.priority - this.priority;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public String toString() {
        return "PrioritizedPacket{priority=" + priority + "} " + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Equality also requires equal superclass state, and hashCode mixes priority into the
        // superclass hash to stay consistent with it.
        if (!super.equals(o)) return false;

        PrioritizedPacket that = (PrioritizedPacket) o;

        return priority == that.priority;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + priority;
        return result;
    }
}
