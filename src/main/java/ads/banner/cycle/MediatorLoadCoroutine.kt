/*
 * Runs one mediator banner request for a cycle and turns its outcome into a completeMediator call.
 * MediatorResultCoroutine builds and sends the request, which may run under a time limit taken
 * from the cycle's mediator settings. A timeout or a thrown error becomes an error result, so a
 * failed request still reaches completion instead of escaping as an exception.
 */
package ads.banner.cycle

import java.util.logging.Level
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import banner.BannerType.Companion.easyBanner
import ads.banner.loadBanner
import ads.mediator.banner.BidResult
import mediator.MediatorResult

internal class MediatorLoadCoroutine(
    private val cycle: BannerAdCycleImpl
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result: BidResult = try {
            val timeoutEnabled = cycle.settings.mediatorConfig.timeoutEnabled
            val timeout = cycle.settings.mediatorConfig.timeoutMillis.toDuration(DurationUnit.MILLISECONDS)
            val mediatorResult = MediatorResultCoroutine(cycle)

            // With timeouts off, the request runs on the caller's scope with no limit. With
            // timeouts on and, for example, timeoutMillis at 3000, withTimeout cancels the request
            // after 3 seconds.
            if (timeoutEnabled) {
                withTimeout(timeout) { mediatorResult(this) }
            } else {
                mediatorResult(scope)
            }
        } catch (timeoutException: TimeoutCancellationException) {
            BidResult.ErrorResult("tmax")
        } catch (exception: Throwable) {
            if (easyBanner.isEnabled) {
                easyBanner.logger.log(Level.SEVERE, "${cycle.logTag} Mediator finished with exception", exception)
            }
            // A null exception message becomes an empty error string.
            BidResult.ErrorResult(exception.message.orEmpty())
        }

        if (easyBanner.isEnabled) {
            easyBanner.logger.log(Level.INFO, "${cycle.logTag} Mediator finished with $result")
        }

        // Track for waterfall
        if (cycle.mediatorProvider.isActive()) {
            // Waterfall info is forwarded only when the provider is active and the result carries
            // any.
            result.waterfallInfo?.let(cycle.bannerTracker::onWaterfallInfo)
        }

        // Both branches report the configured floor value, so completeMediator sees the same floor
        // whether or not an ad came back.
        when (result) {
            is BidResult.SuccessResult -> {
                val ad = result.ad
                val bannerTypeListener = ad.loadBanner(cycle.cooldown)
                cycle.impressionTracker.setAdaptiveType(bannerTypeListener)
                cycle.completeMediator(ad, floorPrice = cycle.config.floor.value)
            }
            is BidResult.ErrorResult, is BidResult.UnrecoverableErrorResult -> {
                // The load policy hears of the failure before completion. The cast reads the error
                // through the failure type that both error kinds are handled as.
                cycle.loadPolicy.onRequestFailed()
                cycle.completeMediator(issue = (result as MediatorResult.Failure<*>).error, floorPrice = cycle.config.floor.value)
            }
        }
    }
}
