package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.streaming.event.StreamingStoppedEvent;

/**
 * Puts the technician's whiteboard packets on the camera preview: 0x141 extends a stroke, 0x142
 * removes one, 0x143 transforms one, and session value 30 clears the board, as it does on the
 * screen. The board is cleared when streaming stops.
 */
public class WhiteboardStreamer implements ParsedPacketHandler {
    private static final int CLEAR = 30;
    private final EventDispatcher eventDispatcher;
    private final Whiteboard whiteboard;

    public WhiteboardStreamer(EventDispatcher eventDispatcher, Whiteboard whiteboard) {
        this.eventDispatcher = eventDispatcher;
        this.whiteboard = whiteboard;
        eventDispatcher.add(this);
    }

    @Override
    public boolean handles(ParsedPacket packet) {
        if (packet instanceof ResultPositionPacket) {
            ResultPositionPacket position = (ResultPositionPacket) packet;
            whiteboard.extendStroke(position.getResultCode(), position.getX(), position.getY());
        } else if (packet instanceof ResultCodePacket) {
            whiteboard.remove(((ResultCodePacket) packet).getResultCode());
        } else if (packet instanceof ColorSettingsReader) {
            whiteboard.setTransform(((ColorSettingsReader) packet).getPointer());
        } else if (packet instanceof SessionValuePacket && ((SessionValuePacket) packet).getValue() == CLEAR) {
            whiteboard.clear();
        } else {
            return false;
        }
        return true;
    }

    @Subscribe
    public void onStreamingStopped(StreamingStoppedEvent event) {
        whiteboard.clear();
        eventDispatcher.remove(this);
    }
}
