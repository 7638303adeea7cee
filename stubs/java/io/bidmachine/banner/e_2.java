// Stand-in for the BidMachine SDK's banner view, under the short name the code uses (not served to this build): a filled
// banner is shown at once (loaded, shown, impression).
package io.bidmachine.banner;

import android.content.Context;
import android.widget.FrameLayout;
import io.bidmachine.BidMachine;
import io.bidmachine.h1;
import io.bidmachine.utils.BMError;

public class e_2 extends FrameLayout {
    private f_2 listener;
    private h1 auctionResult;
    private boolean destroyed;

    public e_2(Context context) { super(context); }

    public e_2 setListener(f_2 listener) { this.listener = listener; return this; }
    public h1 getAuctionResult() { return auctionResult; }

    public void load(c_2 request) {
        BidMachine.standInLoad(request.floors, result -> {
            f_2 l = listener;
            if (destroyed || l == null) return;
            if (result == null) {
                l.onAdLoadFailed(this, BMError.NO_FILL);
                return;
            }
            auctionResult = result;
            l.onAdLoaded(this);
            l.onAdShown(this);
            l.onAdImpression(this);
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
