/*
 * Loads one Amazon bid in the background and suspends the caller until the bid resolves. A call
 * first checks the server flag and any running load, then launches a job that requests the bid on
 * the IO dispatcher. It waits at most tMax for the bid, reports the outcome to a bid attempt
 * tracker and resumes the caller. The shared job field lets the caller's cancellation stop the
 * background work.
 */
package amazon.loader

import ads.response.AdFormat
import ads.response.AdResponse
import ads.response.RemoteRepositoryImpl
import amazon.log.Logger
import androidx.annotation.CallSuper
import app.coroutines2.AppScopes
import bidding.events.BidAttemptTracker
import com.amazon.device.ads.DTBAdSize
import com.applovin.mediation.MaxAdFormat
import com.lorrafen.ads.AdNetwork
import kotlin.coroutines.resume
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

internal abstract class BaseAmazonBidLoader(
    private val amazonWrapper: RemoteRepositoryImpl,
    private val tag: String
) : BidConfigProvider {

    // If there is an unfinished load, it will not start a new one
    private var job: Job? = null

    @CallSuper
    open suspend fun loadAmazonBid(): AdResponse? {
        // When disabled, a call returns null and also cancels any load that is still running.
        if (!config.enabled) {
            Logger.d { "$tag load bid failed: disabled on server" }
            job?.cancel()
            return null
        }

        // A concurrent call does not join the running load. It returns null at once.
        if (job?.isActive == true) {
            Logger.d { "$tag load bid failed: already loading" }
            return null
        }

        return suspendCancellableCoroutine { continuation ->
            val adFormat = when (config.adType) {
                AdFormat.BANNER -> MaxAdFormat.BANNER
                AdFormat.INTERSTITIAL -> MaxAdFormat.INTERSTITIAL
                AdFormat.REWARDED -> MaxAdFormat.REWARDED
                // the remaining ad format is also bid as an interstitial
                else -> MaxAdFormat.INTERSTITIAL
            }
            val attempt = BidAttemptTracker(AdNetwork.Amazon, adFormat)

            // The work runs on the app-wide background scope rather than the caller's scope. It is
            // kept in job so that overlapping calls can be detected and cancellation can reach it.
            job = AppScopes.backgroundScope.launch {
                try {
                    Logger.i { "$tag Start loading bid (tMax: ${config.tMax}ms)" }

                    val bidLoadJob = async {
                        ensureActive()

                        if (attempt.startTimeMillis == 0L) {
                            attempt.startTimeMillis = attempt.timer.now()
                        }

                        // Timing out only stops the await, not this child. The child can therefore
                        // finish later and still call onBidResponse, and the job stays active
                        // until then, so new calls are refused.
                        loadBidInternal().apply {
                            onBidResponse(this)
                        }
                    }

                    coroutineContext.ensureActive()

                    // tMax is read as milliseconds, so a value of 1500 limits the wait to 1.5
                    // seconds.
                    val timeout = config.tMax.toDuration(DurationUnit.MILLISECONDS)

                    val bid: AdResponse? = withTimeout(timeout) {
                        bidLoadJob.await()
                    }

                    when (bid) {
                        is AdResponse.Error -> attempt.reportBidFailure(bid.error.message)
                        is AdResponse.Success -> {
                            // Price points are read for the first ad size in the response.
                            val size = bid.dtbAds.getDTBAds()[0] as DTBAdSize
                            attempt.reportBidPlacement(bid.dtbAds.getPricePoints(size))
                        }

                        null -> attempt.reportBidFailure("no_fill")
                    }
                    // The check keeps a continuation that the caller has already cancelled from
                    // being resumed.
                    if (continuation.isActive) continuation.resume(bid)
                }

                // Catches fail request cases, cancellation, timeout errors
                catch (e: Exception) {
                    // The caller receives null for all of these cases.
                    Logger.e { "$tag bid error: ${e.message ?: "Unknown error"}" }
                    if (continuation.isActive) continuation.resume(null)
                }
            }

            // Cancelling the waiting caller also cancels the bid job
            continuation.invokeOnCancellation {
                job?.cancel()
            }
        }
    }

    /**
     * The hook receives every response, errors included, on the async coroutine. It can be called
     * even after the wait has timed out.
     */
    open fun onBidResponse(response: AdResponse) {}

    private suspend fun loadBidInternal(): AdResponse {
        // The request is made on the IO dispatcher, using the configured ad type and slot.
        val bidResponse: AdResponse = withContext(Dispatchers.IO) {
            amazonWrapper.requestBid(
                adType = config.adType,
                slotUuid = config.slotUuid
            )
        }

        when (bidResponse) {
            is AdResponse.Success -> {
                Logger.i { "$tag load bid finished: success" }
            }
            is AdResponse.Error -> {
                Logger.i { "$tag load bid finished: ${bidResponse.error.message}" }
            }
        }

        return bidResponse
    }
}
