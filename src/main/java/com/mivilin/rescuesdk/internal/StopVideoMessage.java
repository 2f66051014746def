package com.mivilin.rescuesdk.internal;

/**
 * Media control message: video stops (body-less packet 138).
 */
public class StopVideoMessage extends RequestPacket138 {
}
