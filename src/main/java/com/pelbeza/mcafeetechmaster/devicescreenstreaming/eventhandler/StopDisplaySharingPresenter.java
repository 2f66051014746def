package com.pelbeza.mcafeetechmaster.devicescreenstreaming.eventhandler;

import android.view.View;

import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.streaming.StreamingClient;
import com.mivilin.rescuesdk.api.streaming.display.event.DisplayStreamingStartedEvent;
import com.mivilin.rescuesdk.api.streaming.display.event.DisplayStreamingStoppedEvent;
import com.pelbeza.mcafeetechmaster.views.FunctionButonClickListener;
import com.pelbeza.mcafeetechmaster.views.HomeButton;

/** Shows the stop button while the screen is shared with the technician; a tap stops the sharing. */
public class StopDisplaySharingPresenter {
    private final HomeButton button;
    private StreamingClient client;

    public StopDisplaySharingPresenter(HomeButton button) {
        this.button = button;
        button.setOnHomeClick(new FunctionButonClickListener() {
            @Override
            public void onclick(View v) {
                if (client != null) {
                    client.stop();
                }
            }
        });
    }

    @Subscribe
    public void onDisplayStreamingStarted(DisplayStreamingStartedEvent event) {
        client = event.getStreamingClient();
        button.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onDisplayStreamingStopped(DisplayStreamingStoppedEvent event) {
        client = null;
        button.setVisibility(View.GONE);
    }
}
