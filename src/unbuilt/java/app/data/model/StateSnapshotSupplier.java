/*
 * Each invoke builds a new BidAdaptersLoaderImpl from the holder's bid type, log tag, ad config,
 * placement and current adapters value. All of these are read from the holder at call time.
 */
package app.data.model;

import ads.postbid.cache.BidAdaptersLoaderImpl;

import dz.Function0;

public final class StateSnapshotSupplier implements Function0 {
    public final BaseBidRequest holder;

    public StateSnapshotSupplier(BaseBidRequest holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        return new BidAdaptersLoaderImpl<>(this.holder.getBidType(), this.holder.logTag, this.holder.adConfig, this.holder.adapters.get(), this.holder.placement);
    }
}
