package ads.banner.cycle

import java.util.logging.Level
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import logging.easyBanner
import mediation.MediatorResult
import ads.mediator.banner.BidResult
import timeout.TimeoutBlock

class MediatorLoadCoroutine(
    private val cycle: BannerAdCycleImpl
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Every path yields a MediatorResult, so a failed load never throws out of this coroutine;
        // both exceptions become ErrorResult.
        val result: MediatorResult = try {
            val timeoutEnabled = cycle.settings.getMediatorConfig().isTimeoutEnabled
            val timeout = cycle.settings.getMediatorConfig().timeoutMillis.toDuration(DurationUnit.MILLISECONDS)
            val mediatorResult = MediatorResultCoroutine(cycle)

            // With timeout disabled the mediator may run without bound.
            if (timeoutEnabled) {
                withTimeout(timeout, TimeoutBlock(mediatorResult))
            } else {
                mediatorResult(scope)
            }
        } catch (timeoutException: TimeoutCancellationException) {
            // A timeout is reported with the error text "tmax", distinct from exception messages.
            BidResult.ErrorResult("tmax")
        } catch (exception: Throwable) {
            if (easyBanner.isEnabled) {
                easyBanner.logger.log(Level.SEVERE, "${BannerAdCycleImpl.logTag(cycle)} Mediator finished with exception", exception)
            }
            // A null exception message becomes an empty error string.
            BidResult.ErrorResult(exception.message.orEmpty())
        }

        if (easyBanner.isEnabled) {
            easyBanner.logger.log(Level.INFO, "${BannerAdCycleImpl.logTag(cycle)} Mediator finished with $result")
        }

        // Track for waterfall
        if (!cycle.mediatorProvider.delegate.isDisabled()) {
            // Waterfall info is recorded only while the mediator delegate is enabled, and only
            // when the result carries it.
            result.getWaterfallInfo()?.let(cycle.bannerTracker.waterfallTracker::onWaterfallInfo)
        }

        when (result) {
            is BidResult.SuccessResult -> {
                val ad = result.ad
                val bannerTypeListener = ad.loadBanner(cycle.cooldown)
                cycle.impressionTracker.setAdaptiveType(bannerTypeListener)
                cycle.completeMediator(ad, floor = cycle.config.getFloor().value)
            }
            is BidResult.ErrorResult -> {
                // The load policy hears of the failure before the cycle completes.
                cycle.loadPolicy.onLoadFailed()
                cycle.completeMediator(error = result.error, floor = cycle.config.getFloor().value)
            }
        }
    }
}
