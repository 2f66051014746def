package com.mivilin.rescuesdk.internal;

/**
 * Media control message: rendering starts (body-less packet 143).
 */
public class StartRenderingMessage extends RequestPacket143 {
}
