// Stand-in for the BidMachine SDK's price floors (not served to this build).
package io.bidmachine;

import java.util.ArrayList;
import java.util.List;

public class PriceFloorParams {
    private final List<Double> floors = new ArrayList<>();

    public PriceFloorParams addGaldaLor(double price) {
        floors.add(price);
        return this;
    }

    double highest() {
        double max = 0.01;
        for (double floor : floors) max = Math.max(max, floor);
        return max;
    }
}
