package com.mivilin.rescuesdk.internal;

import android.os.Build;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import java.util.Timer;
import java.util.TimerTask;

public class InputEventRouter implements ParsedPacketHandler {

    private InputController keyHandler;

    private final ClipboardAccess textSink;
    private final EventDispatcher eventDispatcher;
    private String pendingText = "";
    private Timer timer;

    public InputEventRouter(InputController keyHandler, ClipboardAccess textSink, EventDispatcher eventDispatcher) {
        this.keyHandler = keyHandler;
        this.textSink = textSink;
        this.eventDispatcher = eventDispatcher;
    }

    @Override
    public boolean handles(ParsedPacket upstreamPacket) {
        if (upstreamPacket instanceof SessionValuePacket)
            return handleSpecialKey((SessionValuePacket) upstreamPacket);
        else
            if (upstreamPacket instanceof KeyEventPacket) {
                KeyEventPacket packet = (KeyEventPacket) upstreamPacket;
                // Type 65540 carries a character to type as text; every other type goes to the key
                // handler.
                if (packet.getType() == 65540)
                    return accumulateChar(packet);
                else
                    return forwardKey(packet);
            } else
                if (upstreamPacket instanceof MouseEventPacket)
                    return forwardMouse((MouseEventPacket) upstreamPacket);
                else
                    return false;
    }

    private boolean accumulateChar(KeyEventPacket packet) {
        // Below HONEYCOMB, text characters are reported as not handled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The key code is treated as a Unicode code point, so supplementary characters append
            // two chars.
            pendingText += String.valueOf(Character.toChars(packet.getKeycode()));
            // Each character restarts a 500 ms timer, so text is flushed only after a pause. For
            // example, "abc" typed within 500 ms arrives as one setText("abc").
            if (timer != null)
                timer.cancel();

            // A new Timer, with its own thread, is created per character; the previous one is
            // cancelled first.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    textSink.setText(pendingText);
                    pendingText = "";
                    eventDispatcher.dispatch(new RescueEvent());
                }
            }, 500);

            return true;
        }
        return false;
    }

    private boolean forwardKey(KeyEventPacket packet) {
        return keyHandler.handleKey(packet.getType(), packet.getKeycode());
    }

    private boolean forwardMouse(MouseEventPacket packet) {
        return keyHandler.handleMouse(packet.getX(), packet.getY(), packet.getAction());
    }

    private boolean handleSpecialKey(SessionValuePacket upstreamPacket) {
        // Only session value 19 is handled, and it cancels a held pointer; any other value is left
        // for other handlers.
        if (upstreamPacket.getValue() != 19) {
            return false;
        } else {
            return cancelPointer();
        }
    }

    private boolean cancelPointer() {
        return keyHandler.cancelMouse();
    }
}
