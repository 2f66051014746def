/*
 * Serializes session parameters as a "SESSPARAMS:" header that gives the body length, followed by
 * one key@value line for each entry, in the map's iteration order.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Locale;
import java.util.Map;

public class ParamsMessage implements ProtocolMessage {

    private Map<String, String> parameters;

    public ParamsMessage(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    @Override
    public String serialize() {

        String body = buildBody();
        // The length counts bytes in the platform charset, not characters. Example: {a=1} gives
        // the body "a@1\n", which is 4 bytes, so the output is "SESSPARAMS:4\na@1\n". An empty map
        // gives "SESSPARAMS:0\n".
        return String.format(Locale.US, "SESSPARAMS:%d\n%s", body.getBytes().length, body);
    }

    private String buildBody() {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            sb.append(entry.getKey() + "@");
            sb.append(entry.getValue() + "\n");
        }
        return sb.toString();
    }

}
