package com.mivilin.rescuesdk.internal;

/**
 * Blurs the camera preview fully, or shows it sharp, through the view's blur controller.
 */
public class BlurTargetImpl implements BlurTargetFactory {

    @Override
    public BlurTarget create(final BlurController controller) {
        return new BlurTarget() {
            @Override
            public void blur() {
                controller.setBlurStrength(1);
            }

            @Override
            public void unblur() {
                controller.setBlurStrength(0);
            }
        };
    }
}
