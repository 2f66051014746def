package com.mivilin.rescuesdk.internal;

/**
 * Media control message: video starts (body-less packet 137).
 */
public class StartVideoMessage extends RequestPacket137 {
}
