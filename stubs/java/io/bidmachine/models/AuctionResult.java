// Stand-in for the BidMachine SDK's auction result (not served to this build).
package io.bidmachine.models;

public interface AuctionResult {
    String getId();
    double getPrice();
    String getCreativeId();
}
