package common

import app.auction.AdModel
import logging.LogWrapper
import mediator.MediatorResult
import java.util.logging.Level

/**
 * Picks the ad a load cycle keeps: the pre-bid winner or the mediator's ad, whichever pays more.
 * [bidKey] gives what the cycle bids under (the bid mediation key, the config), logged with each pick.
 */
class WinnerSelector(
    private val bidKey: () -> Any?,
    private val log: LogWrapper
) {
    /**
     * A failure when neither side has an ad. At equal prices the pre-bid ad wins, as the
     * mediator was asked to beat it.
     */
    fun <AdT : AdModel> select(preBid: AdT?, mediatorResult: MediatorResult<*>?): Result<AdT> {
        @Suppress("UNCHECKED_CAST")
        val mediatorAd = (mediatorResult as? MediatorResult.Success<*>)?.ad as AdT?
        val winner = when {
            mediatorAd == null -> preBid
            preBid == null -> mediatorAd
            mediatorAd.bidInfo.price > preBid.bidInfo.price -> mediatorAd
            else -> preBid
        }
        log.log(Level.INFO) { "[WinnerSelector] ${bidKey()} pre-bid: ${preBid?.bidInfo?.price}, mediator: ${mediatorAd?.bidInfo?.price}, winner: ${winner?.bidInfo?.network}" }
        return if (winner != null) Result.success(winner) else Result.failure(IllegalStateException("No winner: ${(mediatorResult as? MediatorResult.Failure<*>)?.error}"))
    }
}
