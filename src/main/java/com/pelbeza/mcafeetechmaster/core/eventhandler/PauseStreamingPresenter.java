package com.pelbeza.mcafeetechmaster.core.eventhandler;

import android.view.View;

import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.streaming.StreamingClient;
import com.mivilin.rescuesdk.api.streaming.event.StreamingPausedEvent;
import com.mivilin.rescuesdk.api.streaming.event.StreamingResumedEvent;
import com.mivilin.rescuesdk.api.streaming.event.StreamingStartedEvent;
import com.mivilin.rescuesdk.api.streaming.event.StreamingStoppedEvent;
import com.pelbeza.mcafeetechmaster.views.FunctionButonClickListener;
import com.pelbeza.mcafeetechmaster.views.HomeButton;

/** Shows the pause/resume button while a stream to the technician runs. */
public class PauseStreamingPresenter {
    private static final String PAUSE = "Pause sharing";
    private static final String RESUME = "Resume sharing";

    private final HomeButton button;
    private StreamingClient client;
    private boolean paused;

    public PauseStreamingPresenter(HomeButton button) {
        this.button = button;
        button.setOnHomeClick(new FunctionButonClickListener() {
            @Override
            public void onclick(View v) {
                if (client == null) {
                    return;
                }
                if (paused) {
                    client.resume();
                } else {
                    client.pause();
                }
            }
        });
    }

    @Subscribe
    public void onStreamingStarted(StreamingStartedEvent event) {
        client = event.getStreamingClient();
        showPaused(false);
        button.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onStreamingPaused(StreamingPausedEvent event) {
        showPaused(true);
    }

    @Subscribe
    public void onStreamingResumed(StreamingResumedEvent event) {
        showPaused(false);
    }

    @Subscribe
    public void onStreamingStopped(StreamingStoppedEvent event) {
        client = null;
        button.setVisibility(View.GONE);
    }

    private void showPaused(boolean paused) {
        this.paused = paused;
        button.setHomeText(paused ? RESUME : PAUSE);
    }
}
