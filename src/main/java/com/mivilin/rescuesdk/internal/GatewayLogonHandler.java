/*
 * Logs in to the web gateway over a GatewaySocket: writes the LogonRequest text, reads one reply
 * line, maps a non-OK reply to an exception, and after OK sends a TIMEOUT line.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.io.Writer;

import org.slf4j.Logger;

public class GatewayLogonHandler {

    /**
     * Seven days in milliseconds, 604,800,000, still within int range; sent below as 604800
     * seconds.
     */
    private static int TIMEOUT_MILLIS = 7 * 24 * 60 * 60 * 1000;
    private final Logger logger = InternalLoggerFactory.getLogger(getClass());

    private LogonRequest logonRequest;

    public GatewayLogonHandler(LogonRequest logonRequest) {
        this.logonRequest = logonRequest;
    }

    public void logon(GatewaySocket connection) throws GatewayFailureException, IOException {
        Writer writer = connection.getWriter();
        LineReadingInputStream reader = connection.getReader();

        writer.write(logonRequest.toString());
        writer.flush();
        String response = reader.readLine();
        // checkResponse throws on any reply but OK, so the TIMEOUT line follows only a successful
        // logon.
        checkResponse(response);
        logger.info("Logged in to web gateway.");
        writer.write("TIMEOUT " + Integer.toString(TIMEOUT_MILLIS / 1000) + "\n");
        writer.flush();
    }

    private void checkResponse(String response) throws GatewayFailureException {
        if (response == null) {
            throw new GatewayFailureException();
        } else if (!response.equals("OK")) {
            // A reply such as ERROR:GWFULL loses its six-character prefix before the comparisons;
            // a reply without the prefix is compared as is.
            if (response.startsWith("ERROR:"))
                response = response.substring(6);
            logger.error("Gateway login error: " + response);
            if (response.equals("DBERROR"))
                throw new GatewayDatabaseException();
            else if (response.equals("GWFULL"))
                throw new GatewayFullException();
            else
                throw new GatewayFailureException();
        }
    }

}
