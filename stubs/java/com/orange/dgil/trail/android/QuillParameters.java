// Stand-in for the Orange trail-drawing library's quill parameters (com.orange.dgil.trail, not
// served): the pen tip's size in micrometres and its angle.
package com.orange.dgil.trail.android;

public class QuillParameters {
    private int widthMicrometers = 1000;
    private int heightMicrometers = 1000;
    private int angleDeg;

    public void setQuillWidthHeightMicrometers(int width, int height) {
        widthMicrometers = width;
        heightMicrometers = height;
    }

    public void setQuillAngleDeg(int angleDeg) {
        this.angleDeg = angleDeg;
    }

    /**
     * The stroke width in pixels at the given density: the quill's extent across a horizontal
     * stroke, at least one pixel.
     */
    public float getStrokeWidthPixels(float dotsPerInch) {
        double angle = Math.toRadians(angleDeg);
        double across = Math.abs(widthMicrometers * Math.sin(angle)) + Math.abs(heightMicrometers * Math.cos(angle));
        return (float) Math.max(1, across / 25400 * dotsPerInch);
    }
}
