/*
 * Response message that copies the id and type from the request it answers and adds a status and a
 * payload. serialize writes RES:id:type:status:length, a newline, then the payload.
 */
package com.mivilin.rescuesdk.internal;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class ChatActionResponse implements ProtocolMessage{

    private int id;
    private String type;
    private int status;
    private String payload;

    public ChatActionResponse(ChatActionRequest request, int status, String payload) {
        this.id = request.getId();
        this.type = request.getType();
        this.status = status;
        this.payload = payload;
    }

    public String serialize()  {
        String response = null;
        try {
            // Here the length counts UTF-8 bytes. A payload of é gives length 2, even though it is
            // a single char.
            response = String.format(Locale.US, "RES:%d:%s:%d:%d\n%s", this.id, this.type, this.status, this.payload.getBytes("UTF-8").length, this.payload);
        }
        catch (UnsupportedEncodingException e) {
        }
        return response;
    }
}
