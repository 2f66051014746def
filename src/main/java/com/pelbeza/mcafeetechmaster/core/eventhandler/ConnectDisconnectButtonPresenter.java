package com.pelbeza.mcafeetechmaster.core.eventhandler;

import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.event.ConnectionErrorEvent;
import com.mivilin.rescuesdk.api.session.event.ConnectionStateEvent;
import com.mivilin.rescuesdk.api.session.event.DisconnectedEvent;
import com.pelbeza.mcafeetechmaster.R;
import com.pelbeza.mcafeetechmaster.views.HomeButton;

/**
 * While a session runs, the button disconnects it; once the session has ended or failed, its
 * label returns to R.string.on, with which the screen starts a new session.
 */
public class ConnectDisconnectButtonPresenter {
    private final HomeButton button;

    public ConnectDisconnectButtonPresenter(HomeButton button) {
        this.button = button;
    }

    @Subscribe
    public void onConnectionStateChanged(ConnectionStateEvent event) {
        boolean ended = event instanceof DisconnectedEvent || event instanceof ConnectionErrorEvent;
        button.setHomeText(ended ? button.getContext().getString(R.string.on) : "Disconnect");
        button.setEnabled(true);
    }
}
