/*
 * States of an ad load: idle, no ad, main or bidding still loading, or success wrapping a
 * MediatorResult.
 */
package app.mediator.auction

import app.auction.AdModel
import mediator.MediatorResult

public sealed interface LoadState {
    public object IdleState : LoadState

    public object NoAdState : LoadState

    /**
     * Both loading states default to a not-ready exception, so they can also be used as
     * FailureResult values.
     */
    public data class MainLoading(
        override val exception: Exception = MediatorException.MainNotReadyException("MAIN is still loading")
    ) : LoadState, FailureResult

    public data class BiddingLoading(
        override val exception: Exception = MediatorException.BiddingNotReadyException("BIDDING is still loading")
    ) : LoadState, FailureResult

    public data class Success<AdT : AdModel>(
        val result: MediatorResult.Success<AdT>
    ) : LoadState
}
