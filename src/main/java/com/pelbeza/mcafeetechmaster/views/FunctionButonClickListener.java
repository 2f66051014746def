package com.pelbeza.mcafeetechmaster.views;

import android.view.View;

/** Click callback of a {@link HomeButton}. */
public interface FunctionButonClickListener {
    void onclick(View v);
}
