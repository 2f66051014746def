package com.mivilin.rescuesdk.internal;

/**
 * A packet interface for packets created by a {@link PacketFactory}.
 */
public interface ParsedPacket {
}
