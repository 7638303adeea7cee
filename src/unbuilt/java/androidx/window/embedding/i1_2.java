/*
 * Routes invoke by the constructor tag over a captured object: tag 0 hands it to
 * SafeActivityEmbeddingComponentProvider.U, and any other tag treats it as a RewardedImpl and
 * builds a coroutine context for it.
 */
package androidx.window.embedding;

import com.lorrafen.ads.AdNetwork;
import com.lorrafen.ads.controller.rewarded.RewardedImpl;

import java.util.List;

import context.BannerCampaign;

import coroutines.CoroutineHandler;
import coroutines.DispatcherHolder;
import coroutines.JobFactory;

import functions.Function0;

public final class i1_2 implements Function0 {
    public final int b;
    public final Object c;

    public i1_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.U((SafeActivityEmbeddingComponentProvider) this.c);
            default:
                RewardedImpl rewardedImpl = (RewardedImpl) this.c;
                List<AdNetwork> list = RewardedImpl.AD_NETWORKS;
                // Adds a fresh job and the shared dispatcher to the default element, then appends
                // the CoroutineHandler read from the instance's handler, so each call yields a
                // context with its own new job.
                return BannerCampaign.Element.Defaults.plus(JobFactory.newJob(), DispatcherHolder.dispatcher).plus((CoroutineHandler) rewardedImpl.handler.getValue());
        }
    }
}
