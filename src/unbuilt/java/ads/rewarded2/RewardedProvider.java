/*
 * Supplier that returns a new rewarded-ad state holder set to the initial state.
 */
package ads.rewarded2;

import com.lorrafen.ads.AdNetwork;
import com.lorrafen.ads.controller.rewarded.RewardedImpl;
import com.lorrafen.ads.controller.rewarded.RewardedImpl$StateHolder;

import java.util.List;

import adstate.AdState;

import functions.Function0;

public final class RewardedProvider implements Function0 {
    @Override
    public final Object invoke() {
        List<AdNetwork> networks = RewardedImpl.NETWORKS;
        // Each invoke builds its own holder, so separate callers never share state through it.
        return new RewardedImpl$StateHolder(AdState.Initial.INSTANCE);
    }
}
