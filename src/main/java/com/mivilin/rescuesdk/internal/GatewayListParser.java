package com.mivilin.rescuesdk.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;

public class GatewayListParser {

    private final Logger logger = InternalLoggerFactory.getLogger(getClass());

    /**
     * Expects "OK" on the first line, then one "weight host" pair per line. Any other first line
     * yields an empty list.
     */
    List<Gateway> parse(String gatewayUrlListResponse) {
        if (gatewayUrlListResponse == null) {
            throw new IllegalArgumentException("gatewayUrlListResponse is null");
        }

        List<Gateway> gateways = new ArrayList<Gateway>();

        // With a limit of 64, anything after the 63rd line break stays in the last piece.
        List<String> lines = Arrays.asList(gatewayUrlListResponse.split("\\r?\\n", 64));
        if ("OK".equals(lines.get(0))) {
            for (String line : lines.subList(1, lines.size())) {
                // Blank lines are skipped. Bad lines are logged and dropped, so one bad entry
                // doesn't lose the rest.
                if (!line.isEmpty()) {
                    try {
                        gateways.add(parseGateway(line));
                    } catch (GatewayException e) {
                        logger.error("Failed to parse gateway address from {}", line);
                    }
                }
            }
        }

        return gateways;
    }

    private Gateway parseGateway(String line) throws GatewayException {
        String[] fields = line.split("\\s");
        if (fields.length != 2) {
            throw new GatewayException();
        }
        // For example, "10 host" gives weight 10. A non-numeric weight throws
        // NumberFormatException, which is not caught here.
        return new Gateway(fields[1], Integer.parseInt(fields[0]));
    }

}
