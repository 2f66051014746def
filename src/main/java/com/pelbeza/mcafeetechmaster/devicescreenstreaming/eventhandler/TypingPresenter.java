package com.pelbeza.mcafeetechmaster.devicescreenstreaming.eventhandler;

import android.view.View;
import android.widget.TextView;

import com.mivilin.rescuesdk.api.chat.event.TechnicianTypingEvent;
import com.mivilin.rescuesdk.api.chat.event.TechnicianTypingStoppedEvent;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdkresources.StringResolver;

/** Shows that the technician is typing, until the typing stops. */
public class TypingPresenter {
    private final TextView textTypingNotification;
    private final StringResolver stringResolver;

    public TypingPresenter(TextView textTypingNotification, StringResolver stringResolver) {
        this.textTypingNotification = textTypingNotification;
        this.stringResolver = stringResolver;
    }

    @Subscribe
    public void onTyping(TechnicianTypingEvent event) {
        textTypingNotification.setText(stringResolver.resolve(event));
        textTypingNotification.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onTypingStopped(TechnicianTypingStoppedEvent event) {
        textTypingNotification.setVisibility(View.GONE);
    }
}
