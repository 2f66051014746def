/*
 * Carries the technician's name. serialize writes "NICK:", the name and a newline, and the parser
 * rebuilds a Technician from the text between the prefix and the first newline.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.session.Technician;

import java.util.Locale;

public class NickMessage implements ProtocolMessage {

    public static final String PREFIX = "NICK:";

    private Technician technician;

    public NickMessage(Technician technician) {
        this.technician = technician;
    }

    public Technician getTechnician() {
        return technician;
    }

    @Override
    public String serialize() {
        return String.format(Locale.US, "%s%s\n", PREFIX, technician.getName());
    }


    public static class NickParser implements MessageObserver<NickMessage> {

        @Override
        public NickMessage parse(String message) {
            return createNick(message);
        }

        public NickMessage createNick(String message) {
            if (message.startsWith(PREFIX)) {
                // Example: for "NICK:tech1\nHOLD\n", endPos is 10, so the name is substring(5,
                // 10), "tech1", and the text after it is left for the router. "NICK:\n" gives an
                // empty name.
                int endPos = message.indexOf("\n");
                String techName = message.substring(PREFIX.length(), endPos);
                Technician tech = new Technician(techName);
                return new NickMessage(tech);
            } else {
                return null;
            }
        }
    }
}
