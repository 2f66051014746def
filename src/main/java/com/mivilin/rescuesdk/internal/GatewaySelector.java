package com.mivilin.rescuesdk.internal;

import java.util.List;

/**
 * Strategy used by GatewayEndpointImpl to pick a gateway.
 */
public interface GatewaySelector {
    /**
     * Chooses one gateway from the given list.
     *
     * @throws NoWeightedItemException
     */
    Gateway selectGateway(List<Gateway> gateways) throws NoWeightedItemException;
}
