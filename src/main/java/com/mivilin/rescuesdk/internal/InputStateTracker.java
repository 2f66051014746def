package com.mivilin.rescuesdk.internal;

import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Map;

public class InputStateTracker implements InputController {

    private final InputSink eventSink;

    private final KeyCodeMapper keyMapper;

    private Map<Integer, Integer> keyMap;

    /**
     * buttonDown records whether a press was sent without a release yet. lastX and lastY hold the
     * position used by cancelMouse.
     */
    private int lastX, lastY, metaState = KeyEvent.META_NUM_LOCK_ON;

    private boolean buttonDown;

    public InputStateTracker(InputSink eventSink, KeyCodeMapper keyMapper) {
        this.eventSink = eventSink;
        this.keyMapper = keyMapper;

        keyMap = createKeyMap();
    }

    @Override
    public boolean handleKey(int action, int keyCode) {
        // Keeps only the low 16 bits. For example, 0x1003B becomes 0x3B (59). A code of zero after
        // masking is reported as not handled.
        keyCode = keyCode & 65535;

        if (keyCode == 0)
            return false;

        // Without a keyMapper, nonzero keys are still reported handled but nothing is sent.
        if (keyMapper != null) {
            Integer internalCode = keyMapper.mapKeyCode(keyCode);
            // Codes found in keyMap change the meta state instead of producing a key event; a null
            // mapped code sends nothing.
            Integer metaState = keyMap.get(internalCode);
            if (metaState != null)
                updateMetaState(metaState, action);
            else if (internalCode != null)
                eventSink.sendKeyEvent(action, internalCode, this.metaState);
        }

        return true;
    }

    /**
     * Action 1 sets the mask bits; any other action toggles them. With mask 193, press then
     * release goes 0 → 193 → 0, but a release with no prior press sets the bits.
     */
    void updateMetaState(Integer metaState, Integer action) {
        if (action == 1)
            this.metaState = this.metaState | metaState;
        else
            this.metaState = this.metaState ^ metaState;
    }

    @Override
    public boolean handleMouse(int x, int y, int action) {
        // Action 0 is movement, sent only while the button is down. Action 1 presses and action 2
        // releases; a repeated press or release is dropped but still returns true.
        switch (action) {
            case 0:
                if (buttonDown) {
                    eventSink.sendMotion(action, 0, x, y, 0);
                    lastX = x;
                    lastY = y;
                }
                return true;
            case 1:
                if (!buttonDown) {
                    eventSink.sendMotion(action, 330, x, y, 0);
                    lastX = x;
                    lastY = y;
                    buttonDown = true;
                }
                return true;
            case 2:
                if (buttonDown) {
                    eventSink.sendMotion(action, 330, x, y, 0);
                    buttonDown = false;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean cancelMouse() {
        // Sends a release at the last recorded position, so a held button is never left down.
        if (buttonDown)
            handleMouse(lastX, lastY, 2);
        return true;
    }

    private Map<Integer, Integer> createKeyMap() {
        // Shift key codes mapped to their meta state mask
        Map<Integer, Integer> keyCodes = new HashMap<>();
        keyCodes.put(KeyEvent.KEYCODE_SHIFT_LEFT, 193);
        keyCodes.put(KeyEvent.KEYCODE_SHIFT_RIGHT, 193);
        return keyCodes;
    }
}
