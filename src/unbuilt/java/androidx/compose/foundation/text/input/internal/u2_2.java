/*
 * Lets one no-argument function class stand for three deferred computations by storing one
 * captured object and a selector. invoke() casts c to whatever type the chosen branch expects, so
 * an object that does not match its selector fails with ClassCastException only when invoked.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.browser.trusted.c_2;

import com.lorrafen.ads.AdNetwork;

import dz.Function0;

import app.impression.BaseAdInfo;
import app.impression.BidMediationType;

public final class u2_2 implements Function0 {
    // Selects which of the merged bodies invoke() runs.
    public final int b;
    /**
     * Captured argument, typed only as Object; each branch of invoke() casts it differently.
     */
    public final Object c;

    public u2_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // dz.Function0
    public final Object invoke() {
        // Selector 0 and 1 have their own branches; any other value, including negatives, runs the
        // default branch.
        switch (this.b) {
            case 0:
                return TextFieldDecoratorModifierNode.p((TextFieldDecoratorModifierNode) this.c);
            case 1:
                return c_2.a("Callback - onExpand: ", (String) this.c);
            default:
                // Uses the ad info's own mediator type when it is set, and otherwise derives one
                // from its network through BidMediationType.Companion.fromAdNetwork.
                BaseAdInfo baseAdInfo = (BaseAdInfo) this.c;
                BidMediationType bidMediationType = baseAdInfo.mediatorType;
                if (bidMediationType != null) {
                    return bidMediationType;
                }
                BidMediationType.Companion companion = BidMediationType.Companion;
                AdNetwork adNetwork = baseAdInfo.network;
                companion.getClass();
                return BidMediationType.Companion.fromAdNetwork(adNetwork);
        }
    }
}
