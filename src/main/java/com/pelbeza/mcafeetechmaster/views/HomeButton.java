package com.pelbeza.mcafeetechmaster.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/** A labelled button whose label and click are set by the screens and their presenters. */
public class HomeButton extends Button {

    public HomeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHomeClick(final FunctionButonClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onclick(v);
            }
        });
    }

    public void setHomeText(CharSequence text) {
        setText(text);
    }

    public String getHomeText() {
        return getText().toString();
    }
}
