/*
 * Chooses the screen info reader by platform level: RealDisplaySize from Jelly Bean MR1 (API 17)
 * onward, RawDisplaySize on older releases.
 */
package com.mivilin.rescuesdk.internal;

import android.os.Build;
import android.view.WindowManager;

public class DefaultScreenInfoFactory implements ScreenInfoFactory {

    @Override
    public ScreenInfoProvider create(WindowManager display) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            return new RealDisplaySize(display);
        else
            return new RawDisplaySize(display);
    }

}
