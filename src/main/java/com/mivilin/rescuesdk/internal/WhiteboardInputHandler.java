/*
 * Turns parsed remote-control packets into whiteboard controller calls. Session value packets
 * switch laser pointer and draw mode, which exclude each other, and mouse packets are consumed
 * only while one of those modes is on. The handler registers itself for events in its constructor,
 * and a streaming stop turns both modes off.
 */
package com.mivilin.rescuesdk.internal;

import android.view.MotionEvent;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.streaming.event.StreamingStoppedEvent;

import org.slf4j.Logger;

public class WhiteboardInputHandler implements ParsedPacketHandler {

    private final Logger logger = InternalLoggerFactory.getLogger(getClass());

    private final WhiteboardController delegate;

    private boolean laserPointerOn;

    private boolean drawModeOn;

    /**
     * Marks the pointer as hidden by value 19 while laserPointerOn stays true.
     */
    private boolean laserPointerSuspended;

    public WhiteboardInputHandler(EventDispatcher eventDispatcher, WhiteboardController delegate) {
        this.delegate = delegate;
        // Registering here means streaming-stopped events reach this object from creation on.
        eventDispatcher.add(this);
    }

    @Subscribe
    public void onStreamingStopped(StreamingStoppedEvent event) {
        disableDrawMode();
        disableLaserPointer();
    }

    @Override
    public boolean handles(ParsedPacket packet) {
        if (packet instanceof SessionValuePacket) {
            return handleCommand(((SessionValuePacket) packet));
        }
        if (packet instanceof MouseEventPacket) {
            return handleTouch((MouseEventPacket) packet);
        }
        return false;
    }

    private boolean handleTouch(MouseEventPacket event) {
        // With both modes off the packet is reported unhandled so other handlers can take it; with
        // a mode on every mouse packet is claimed, even actions the switch ignores.
        final boolean messageHandled = laserPointerOn || drawModeOn;
        if (messageHandled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    handleTouchDown(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    handleTouchMove();
                    break;
                case MotionEvent.ACTION_UP:
                    handleTouchUp(event.getX(), event.getY());
                    break;
            }
        }
        return messageHandled;
    }

    private boolean handleCommand(SessionValuePacket command) {
        switch (command.getValue()) {
            // The log lines name these values; value 20 turns both modes off, value 19 suspends
            // the pointer, and any other value is left to other handlers.
            case 32:
                logger.info("SPECIAL: laserpointer ON");
                disableDrawMode();
                enableLaserPointer();
                break;
            case 33:
                logger.info("SPECIAL: laserpointer OFF");
                disableLaserPointer();
                break;
            case 28:
                logger.info("SPECIAL: drawmode ON");
                disableLaserPointer();
                enableDrawMode();
                break;
            case 29:
                logger.info("SPECIAL: drawmode OFF");
                disableDrawMode();
                break;
            case 30:
                logger.info("SPECIAL: drawmode CLS");
                clear();
                break;
            case 20:
                disableLaserPointer();
                disableDrawMode();
                break;
            case 19:
                // Reported unhandled even after suspending, so the packet still reaches other
                // handlers.
                return suspendLaserPointer();
            default:
                return false;
        }
        return true;
    }

    private boolean suspendLaserPointer() {
        if (laserPointerOn) {
            // Only the delegate's pointer is hidden; laserPointerOn stays true, so touches are
            // still consumed and the next press brings the pointer back.
            this.delegate.setLaserPointer(false);
            laserPointerSuspended = true;
        }
        return false;
    }

    private void enableLaserPointer() {
        laserPointerOn = true;
        this.delegate.setLaserPointer(true);
    }

    private void disableLaserPointer() {
        laserPointerOn = false;
        this.delegate.setLaserPointer(false);
    }

    private void enableDrawMode() {
        drawModeOn = true;
        this.delegate.show();
    }

    /**
     * Hides and clears the overlay before dropping the flag, even when draw mode was already off.
     */
    private void disableDrawMode() {
        this.delegate.hide();
        this.delegate.clear();
        drawModeOn = false;
    }

    private void handleTouchUp(int x, int y) {
        if (drawModeOn) {
            // Finishes the stroke at the release position.
            this.delegate.movePointer(x, y);
        }
    }

    private void handleTouchDown(int x, int y) {
        // Every press first restores a suspended pointer, then goes to the delegate in either
        // mode.
        resumeLaserPointer();
        // might reposition the laser pointer if displayed.
        this.delegate.pointerDown(x, y);
    }

    private void handleTouchMove() {
        if (drawModeOn) {
            this.delegate.hide();
        }
    }

    private void clear() {
        this.delegate.clear();
    }

    private void resumeLaserPointer() {
        if (laserPointerSuspended && laserPointerOn) {
            this.delegate.setLaserPointer(true);
        }
        // Cleared on every press, so a suspension lasts only until the next touch down.
        laserPointerSuspended = false;
    }
}
