package com.pelbeza.mcafeetechmaster.core.eventhandler;

import android.widget.TextView;

import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.event.ConnectedEvent;
import com.mivilin.rescuesdk.api.session.event.ConnectionStateEvent;
import com.mivilin.rescuesdkresources.StringResolver;

/** Shows the session's connection state on the status line, with the technician's name once one joined. */
public class ConnectionStatusPresenter {
    private final TextView textConnectionStatus;
    private final StringResolver stringResolver;

    public ConnectionStatusPresenter(TextView textConnectionStatus, StringResolver stringResolver) {
        this.textConnectionStatus = textConnectionStatus;
        this.stringResolver = stringResolver;
    }

    @Subscribe
    public void onConnectionStateChanged(ConnectionStateEvent event) {
        String text = stringResolver.resolve(event);
        if (text != null && event instanceof ConnectedEvent) {
            text += ": " + ((ConnectedEvent) event).getTechnician().getName();
        }
        if (text != null) {
            textConnectionStatus.setText(text);
        }
    }
}
