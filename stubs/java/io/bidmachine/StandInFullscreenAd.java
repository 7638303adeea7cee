// Stand-in for the BidMachine SDK, not served to this build: the shared part of its interstitial and rewarded ads. Show calls
// back shown, impression, the reward for a rewarded ad, then closed; a show without a load fails.
package io.bidmachine;

import io.bidmachine.utils.BMError;

public abstract class StandInFullscreenAd<A> {
    public interface Events<A> {
        void loaded(A ad);
        void failed(A ad, BMError error);
        void shown(A ad);
        void impression(A ad);
        void showFailed(A ad, BMError error);
        void rewarded(A ad);
        void closed(A ad, boolean finished);
    }

    private h1 auctionResult;
    private boolean ready;
    private boolean destroyed;

    protected abstract Events<A> events();
    protected abstract A self();

    public h1 getAuctionResult() { return auctionResult; }
    public boolean canShow() { return ready; }

    protected void loadWith(PriceFloorParams floors) {
        BidMachine.standInLoad(floors, result -> {
            Events<A> events = events();
            if (destroyed || events == null) return;
            if (result != null) {
                auctionResult = result;
                ready = true;
                events.loaded(self());
            } else {
                events.failed(self(), BMError.NO_FILL);
            }
        });
    }

    protected void showWith(boolean rewarded) {
        boolean wasReady = ready;
        ready = false;
        BidMachine.standInPost(() -> {
            Events<A> events = events();
            if (destroyed || events == null) return;
            if (!wasReady) {
                events.showFailed(self(), BMError.NOT_LOADED);
                return;
            }
            events.shown(self());
            events.impression(self());
            if (rewarded) events.rewarded(self());
            events.closed(self(), true);
        });
    }

    public void destroy() { destroyed = true; }
}
