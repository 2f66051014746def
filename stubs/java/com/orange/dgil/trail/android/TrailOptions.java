// Stand-in for the Orange trail-drawing library's trail options (com.orange.dgil.trail, not
// served): colour, shadow and quill of the trail.
package com.orange.dgil.trail.android;

import android.graphics.Color;

public class TrailOptions {
    private final QuillParameters quillParameters = new QuillParameters();
    private int color = Color.BLACK;
    private boolean shadowEnabled;
    private int shadowColor = Color.BLACK;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setShadowEnabled(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
    }

    public boolean isShadowEnabled() {
        return shadowEnabled;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public QuillParameters getQuillParameters() {
        return quillParameters;
    }
}
