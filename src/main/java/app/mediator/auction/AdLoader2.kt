/*
 * Ad loading contract: load returns a MediatorResult at once, while loadSuspending suspends on
 * parameters and an impression id.
 */
package app.mediator.auction

import app.auction.AdModel
import app.impression.ImpressionId
import mediator.MediatorResult

public interface AdLoader2<AdT : AdModel, MediatorParams> {
    public abstract fun load(forceReload: Boolean): MediatorResult<AdT>
    public abstract suspend fun loadSuspending(params: MediatorParams, impressionId: ImpressionId)
}
