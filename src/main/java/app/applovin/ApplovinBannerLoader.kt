/*
 * Loads one AppLovin banner per request as a suspending call. loadAd checks the response and the
 * registered container, builds a MaxAdView with auto refresh, retries and precache switched off,
 * and suspends until ApplovinBannerLoadCallback resumes it. A shared loading flag stays true until
 * a loaded view is handed to an ad. That flag decides whether cancellation or failure cleanup
 * destroys the view, and destroyIfCancelled does that check on the main thread.
 */
package app.applovin

import android.os.Handler
import android.os.Looper
import ads.banner.BannerBaseBidParams
import app.ads.utils.isMainThread
import app.data.model.AdErrorType
import app.banner3.BannerHolder
import app.dependencies.Dependencies
import app.time.Clock
import app.data.model.BidRequestResult
import app.value.DoubleBox
import ads.banner.AbstractBannerProvider
import com.applovin.mediation.MaxAdViewConfiguration
import com.applovin.mediation.ads.MaxAdView
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

internal class ApplovinBannerLoader(
    provider: ApplovinBannerRequestConfig,
    clock: Clock,
    val adLogger: Dependencies,
) : AbstractBannerProvider<String, ApplovinBannerRequestConfig>(provider, clock) {

    override suspend fun loadAd(
        adResponse: Pair<DoubleBox, Any>?,
        params: BannerBaseBidParams,
        loadTime: Long
    ): BidRequestResult<BannerHolder> {

        // validate ad response
        if (adResponse == null) {
            // With no response there is no ad unit id to load, so the error carries an empty id.
            return errorResult("", AdErrorType.MISSING_AD_UNIT, null)
        }

        // validate container
        val container = listener
        val placement = container?.auctionParams
        val galdaLor = adResponse.first.value
        // The first element carries the galdaLor value, and the second gives the placement id as
        // its string form.
        val placementId = adResponse.second.toString()

        if (logger.isEnabled) {
            logger.logger.log(
                Level.CONFIG,
                "[ApplovinBanner] process request with galdaLor $galdaLor & placementId: $placementId"
            )
        }

        // Placement is null whenever the container is null, so passing this check also makes the
        // container!! below non-null.
        if (placement == null) {
            return errorResult(placementId, AdErrorType.NOT_REGISTERED, null)
        }

        return suspendCancellableCoroutine { continuation ->
            val loading = AtomicBoolean(true)
            val adSize = MaxAdViewConfiguration
                .builder()
                .build()
            val adView = MaxAdView(placementId, adSize)
            adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
            adView.setExtraParameter("disable_auto_retries", "true")
            adView.setExtraParameter("disable_auto_refresh", "true")
            adView.setExtraParameter("disable_precache", "true")
            adView.setExtraParameter("jC7Fp", galdaLor.toString())
            // These are applied after the fixed parameters, so a settings entry with the same key
            // is set last.
            provider.settings.extraParams.forEach { (key, value) ->
                adView.setExtraParameter(key, value)
            }
            val callback = ApplovinBannerLoadCallback(
                loader = this@ApplovinBannerLoader,
                request = params,
                galdaLor = galdaLor,
                requestTime = loadTime,
                adUnitId = placementId,
                placement = placement,
                container = container!!,
                adView = adView,
                loading = loading,
                continuation = continuation
            )
            adView.setListener(callback)
            adView.stopAutoRefresh()
            adView.loadAd()
            // Registered after loadAd; if the coroutine is cancelled, the handler destroys the
            // view unless an ad has already taken it.
            continuation.invokeOnCancellation(AdViewCancelHandler(this@ApplovinBannerLoader, loading, adView))
        }

    }

    companion object {
        fun destroyIfCancelled(loader: ApplovinBannerLoader, loading: AtomicBoolean, adView: MaxAdView) {
            if (isMainThread()) {
                if (loading.get()) {
                    adView.destroy()
                }
            } else {
                // Off the main thread, the flag is read only when the posted task runs.
                Handler(Looper.getMainLooper()).post(DestroyAdViewTask(loading, adView))
            }
        }
    }
}
