package com.mivilin.rescuesdk.internal;

/**
 * Link in a packet-handler chain: mouse packets are rebuilt with coordinates scaled by the
 * QualityListener, and other packets pass to next unchanged.
 */
public class TouchCoordinateMapper implements ParsedPacketHandler {

    private final QualityListener coordinateMapper;
    private final ParsedPacketHandler next;

    public TouchCoordinateMapper(QualityListener coordinateMapper,
                                 ParsedPacketHandler next) {
        this.coordinateMapper = coordinateMapper;
        this.next = next;
    }

    @Override
    public boolean handles(ParsedPacket upstreamPacket) {
        if (isTouchEvent(upstreamPacket)) {
            return forwardTouch(upstreamPacket);
        } else {
            return next.handles(upstreamPacket);
        }
    }

    private boolean forwardTouch(ParsedPacket upstreamPacket) {
        if (upstreamPacket instanceof MouseEventPacket) {
            // Only the scaled copy reaches next; action, button and click count are copied over as
            // they are.
            return scaleAndForward((MouseEventPacket) upstreamPacket);
        } else {
            return false;
        }
    }

    private boolean scaleAndForward(MouseEventPacket touch) {
        int x = coordinateMapper.scaleInt(touch.getX());
        int y = coordinateMapper.scaleInt(touch.getY());
        MouseEventPacket modifiedPacket = new MouseEventPacket(x, y,
                touch.getAction(), touch.getButton(), touch.getClickCount());
        return next.handles(modifiedPacket);
    }

    private boolean isTouchEvent(ParsedPacket upstreamPacket) {
        return upstreamPacket instanceof MouseEventPacket;
    }
}
