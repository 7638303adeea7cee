/*
 * Runs an auction as a coroutine that collects the auction's adapter result flow and hands each
 * result to the auction. The loop ends early once every awaited bid at the mixed priority has
 * arrived and the current winner holds that priority. The flow is bounded by the auction's timeout
 * in milliseconds. Timeouts, the priority interruption and other errors are stored in
 * auction.error and logged instead of being rethrown. When the flow ends, finish(false) is called
 * unless auction.started is already set. The upstream steps run on auction.mainDispatcher, and the
 * launched Job is stored on the auction.
 */
package ads.postbid.cache

import app.auction.AdModel
import bidding.PostBidPartner
import java.util.logging.Level
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.launch

/**
 * Helper class to launch [auction].
 */
internal class AuctionStartLauncher<AdT : AdModel>(private val auction: Auction<AdT>) {

    /**
     * Launches auction with defined [CoroutineScope].
     *
     * @param scope Instance of [CoroutineScope] to start auction.
     *
     * @see [Job]
     */
    fun launch(scope: CoroutineScope) {
        auction.job = scope.launch {
            auction.adaptersFlow
                .onEach { requestResult ->
                    auction.onCandidate(requestResult)
                    // Priority checks run only when loadParams is set; without it, results just go
                    // to onCandidate until the flow ends or times out.
                    auction.loadParams?.let { loadParams ->
                        val currentMaxPriority = auction.winnerCandidate?.priority
                        val mixPriority = loadParams.mixedPriority

                        //Allow to update maxPriority
                        currentMaxPriority?.let {
                            // requestCounter is overwritten with the current winner's priority
                            // whenever a winner exists, so it follows the best priority seen so
                            // far.
                            loadParams.requestCounter.set(it)
                        }
                        //All bids w max priority have been received
                        var isInterrupted =
                            mixPriority != null && requestResult.priority == mixPriority &&
                                    loadParams.responseCounter.decrementAndGet().let { maxResponses ->
                                        PostBidPartner.logger.log(Level.FINE) {
                                            "[PostBidPriority] ${loadParams.adsContext} max priority bids dec. Left: $maxResponses"
                                        }
                                        // The counter is decremented only for results at the mixed
                                        // priority, because && short-circuits. Example:
                                        // responseCounter 2 gives false at 1 and true at 0.
                                        maxResponses <= 0
                                    }
                        //Need to check that max using in the further calculations
                        if (isInterrupted) {
                            // Even after all mixed-priority responses have arrived, the auction
                            // stops only if the winner holds that priority. Example: winner
                            // priority 1 and mixed priority 2 keeps collecting.
                            isInterrupted = (currentMaxPriority == mixPriority)
                        }
                        if (isInterrupted) {
                            // The catch step below handles this exception, so collection ends
                            // normally after logging it.
                            throw AuctionException("Auction is interrupted. Priority")
                        }
                    }
                }
                .takeWhile { true }
                .timeout(auction.timeout.toDuration(DurationUnit.MILLISECONDS))
                .catch { error ->
                    auction.error = error
                    when (error) {
                        is TimeoutCancellationException -> {
                            auction.logger.log(Level.CONFIG) { "${auction.logTag} timeout" }
                        }
                        is AuctionException -> {
                            auction.logger.log(Level.CONFIG) { "${auction.logTag} is interrupted: max priority bid received" }
                        }
                        else -> {
                            auction.logger.severe(error) { "${auction.logTag} Error" }
                        }
                    }
                }
                //Ensure that finish will be exactly when Flow is completed
                .onCompletion {
                    // finish(false) runs only when started is false; otherwise the completion is
                    // left alone.
                    if (!auction.started.get()) {
                        val result = auction.finish(false)

                        auction.logger.log(Level.CONFIG) { "${auction.logTag} complete: $result" }
                    }
                }
                .flowOn(auction.mainDispatcher)
                .collect()
        }
    }
}
