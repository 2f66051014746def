package com.pelbeza.mcafeetechmaster.base;

import android.app.Activity;
import android.os.Bundle;

import com.pelbeza.mcafeetechmaster.R;

/**
 * Base of the app's plain screens. They use the framework action bar (getActionBar() for the up arrow), so they run
 * on a framework theme with one rather than the app's AppCompat theme.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.ScreenTheme);
        super.onCreate(savedInstanceState);
    }
}
