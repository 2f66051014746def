package com.mivilin.rescuesdk.internal;

/**
 * Media control message: rendering stops (body-less packet 144).
 */
public class StopRenderingMessage extends RequestPacket144 {
}
