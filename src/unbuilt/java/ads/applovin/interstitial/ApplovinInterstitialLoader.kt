package ads.applovin.interstitial

import analytics.BaseComponentProvider
import app.data.model.BidParams
import app.data.model.BidRequestResult
import components.ComponentsProvider
import interstitial3.BaseInterstitialProvider
import interstitial3.InterstitialBidParams
import ads.max.setInterstitialPrice
import app.value.DoubleBox
import com.applovin.mediation.ads.MaxInterstitialAd
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine

internal class ApplovinInterstitialLoader(
    componentsProvider: ComponentsProvider,
) : BaseInterstitialProvider<String, ApplovinInterstitialParams>(
    params = componentsProvider.params,
    networkAdapter = componentsProvider.provider.analyticsComponentProvider.networkAdapter,
) {

    val analytics: BaseComponentProvider =
        componentsProvider.provider.analyticsComponentProvider

    override suspend fun loadAd(
        result: Pair<DoubleBox, String>?,
        bidRequest: BidParams,
        requestTimeMillis: Long,
    ): BidRequestResult {
        // The cast throws ClassCastException for any other BidParams subtype.
        bidRequest as InterstitialBidParams
        val valsaNor = result?.first
        // With no price entry the unit id is empty and the bid floor is null.
        val adUnitId = result?.second.orEmpty()

        log(Level.CONFIG) { "[ApplovinInterstitial] process request with galdaLor $valsaNor" }
        return suspendCancellableCoroutine { continuation ->
            val completed = AtomicBoolean(true)
            val ad = MaxInterstitialAd(adUnitId, bidRequest.activity.applicationContext)
            ad.setInterstitialPrice(valsaNor?.value)
            params.bidConfig().getExtraParams().forEach { (key, value) ->
                ad.setExtraParameter(key, value)
            }

            val loadCallback = ApplovinLoadCallback(
                loader = this,
                loadRequest = bidRequest,
                valsaNor = valsaNor,
                requestTimeMillis = requestTimeMillis,
                adUnitId = adUnitId,
                maxAd = ad,
                completed = completed,
                continuation = continuation,
            )
            // The listener is set before loadAd so no load outcome can arrive unobserved.
            ad.setListener(loadCallback)

            // On cancellation the ad is released only if no interstitial has taken it over.
            continuation.invokeOnCancellation {
                if (completed.get()) {
                    ad.setListener(null)
                    ad.destroy()
                }
            }

            ad.loadAd()
        }
    }
}
