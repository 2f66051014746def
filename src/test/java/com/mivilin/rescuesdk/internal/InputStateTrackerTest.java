package com.mivilin.rescuesdk.internal;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The technician's keys on the app: virtual keys become Android keys, Shift a meta state and Ctrl its own key. */
public class InputStateTrackerTest {

    @Test
    public void shiftHoldsTheMetaStateAndCtrlIsAKey() {
        List<String> sent = new ArrayList<>();
        InputStateTracker keys = new InputStateTracker(new InputSink() {
            @Override
            public void sendKeyEvent(int action, int keyCode, int metaState) {
                sent.add(action + " " + keyCode + " " + metaState);
            }

            @Override
            public void sendMotion(int action, int button, int x, int y, int pressure) {
            }
        }, new KeyCodes());
        keys.handleKey(1, VirtualKeys.VK_OEM_PLUS);   // the unshifted '=' key of a US layout
        keys.handleKey(1, VirtualKeys.VK_SHIFT);
        keys.handleKey(1, VirtualKeys.VK_A);
        keys.handleKey(2, VirtualKeys.VK_SHIFT);
        keys.handleKey(1, VirtualKeys.VK_CONTROL);
        int base = KeyEvent.META_NUM_LOCK_ON;
        assertEquals(List.of("1 " + KeyEvent.KEYCODE_EQUALS + " " + base, "1 " + KeyEvent.KEYCODE_A + " " + (base | 193), "1 " + KeyEvent.KEYCODE_CTRL_LEFT + " " + base), sent);
    }
}
