/*
 * Selects a gateway by drawing a number below the total weight from the injected Random, then
 * walking the list and subtracting each weight until the number falls inside one gateway's range.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class WeightedSelector implements GatewaySelector {

    private Random random;

    @Inject
    public WeightedSelector(Random random) {
        this.random = random;
    }

    // Picks a gateway with a probability proportional to its weight
    @Override
    public Gateway selectGateway(List<Gateway> gateways) throws NoWeightedItemException {
        if (gateways == null || gateways.isEmpty()){
            throw new NoWeightedItemException();
        }
        // Weights 3, 1, 2 total 6; a draw of 4 becomes 1 after the first, 0 after the second, and
        // lands on the third. A total of zero makes nextInt throw IllegalArgumentException.
        int number = random.nextInt(totalWeight(gateways));
        Iterator<Gateway> it = gateways.listIterator();
        Gateway gateway = it.next();
        while (gateway.getWeight() <= number && it.hasNext()) {
            number -= gateway.getWeight();
            gateway = it.next();
        }
        return gateway;
    }

    private int totalWeight(List<Gateway> items) {
        int sum = 0;
        for (Gateway item : items) {
            sum += item.getWeight();
        }
        return sum;
    }

}
