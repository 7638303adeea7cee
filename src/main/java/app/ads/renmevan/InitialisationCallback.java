package app.ads.renmevan;

import adinit.InitFailureHandler;
import adinit.InitSuccessAction;

import net.pubnative.lite.sdk.HyBid;

/**
 * Hands the HyBid init result to the success action (first) or the failure handler (second).
 */
public final class InitialisationCallback implements HyBid.InitialisationListener {
    public final Object first;
    public final Object second;

    public InitialisationCallback(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override // net.pubnative.lite.sdk.HyBid.InitialisationListener
    public void onInitialisationFinished(boolean z) {
        InitSuccessAction initSuccessAction = (InitSuccessAction) this.first;
        InitFailureHandler initFailureHandler = (InitFailureHandler) this.second;
        if (z) {
            initSuccessAction.invoke();
        } else {
            // The listener gives only a boolean, so failure is reported with a generic exception.
            initFailureHandler.invoke(new Exception("initialization failed"));
        }
    }
}
