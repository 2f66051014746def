/*
 * Handler offered parsed packets; returning true claims a packet, and RemoteControlPacketParser
 * then stops offering it to later handlers.
 */
package com.mivilin.rescuesdk.internal;

public interface ParsedPacketHandler {

    boolean handles(ParsedPacket packet);
}
