// Stand-in for the BidMachine SDK's auction result class, under the short name the code casts to (not served to this build):
// b is the auction id, c the price (USD CPM), e the creative id.
package io.bidmachine;

import io.bidmachine.models.AuctionResult;

public class h1 implements AuctionResult {
    public final String b;
    public final double c;
    public final String e;

    public h1(String id, double price, String creativeId) {
        b = id;
        c = price;
        e = creativeId;
    }

    @Override public String getId() { return b; }
    @Override public double getPrice() { return c; }
    @Override public String getCreativeId() { return e; }
}
