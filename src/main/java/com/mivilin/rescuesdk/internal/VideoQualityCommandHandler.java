/*
 * Handles the "videoquality" command. The first parameter must be all lowercase and, once
 * uppercased, must name a VideoQuality constant; that constant's event is then dispatched and true
 * is returned. Any other id, a missing parameter, a parameter with uppercase letters or an unknown
 * name returns false.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import java.util.Locale;

public class VideoQualityCommandHandler implements CommandHandler {
    private static final String VIDEO_QUALITY_ID = "videoquality";

    private final EventDispatcher dispatcher;

    @Inject
    public VideoQualityCommandHandler(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public boolean handle(Command command) {
        // The id must match exactly, including case; parameters after the first are ignored.
        if (command.getId().equals(VIDEO_QUALITY_ID)) {
            if (command.getParameterCount() < 1) {
                return false;
            }

            String parameter = command.getParameter(0);
            // Example: "High" is rejected because lowercasing changes it, while "high" passes and
            // is looked up as "HIGH", which succeeds only if such a constant exists.
            if (!parameter.toLowerCase(Locale.US).equals(parameter)) {

                return false;
            }

            try {
                VideoQuality videoQuality = VideoQuality.valueOf(parameter.toUpperCase(Locale.US));
                dispatcher.dispatch(videoQuality.asEvent());
                return true;
            } catch (IllegalArgumentException e) {
                return false;
            }
        }

        return false;
    }
}
