/*
 * Loads AdMob banner ads for a bid request and suspends until the SDK reports the outcome. loadAd
 * checks the ad unit and the registered slot, then builds an AdView sized for the bid type and
 * attaches it to the slot. It gives one shared pending flag to both the load listener and the
 * cancellation callback. It then adds the optional dynamic-price and APS extras and starts the
 * request. Cancellation and load failure both go through destroyViewSafely, which tears the view
 * down only while pending is still set.
 */
package app.admob3

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import app.ads.config.BidType
import app.ads.utils.isMainThread
import ads.banner.AbstractBannerProvider
import ads.banner.BannerBaseBidParams
import ads.max.AdNetworkPolicy
import app.banner3.BannerContainer2
import app.banner3.BannerHolder
import app.dependencies.Dependencies
import app.value.DoubleBox
import app.time.Clock
import app.data.model.AdErrorType
import app.data.model.BidRequestResult
import app.viewbinding.ViewUtils
import com.amazon.admob_adapter.APSAdMobCustomEvent
import com.amazon.device.ads.DTBAdUtil
import com.lorrafen.ads.AdConfig2
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.math.roundToInt

internal class AdMobBannerLoader(
    provider: AdMobPostBidProvider,
    clock: Clock,
    val cacheConfig: Dependencies
) : AbstractBannerProvider<String, AdMobPostBidProvider>(provider, clock) {

    /**
     * Read through a getter, so each access fetches the current provider from AdNetworkPolicy
     * instead of one captured at construction.
     */
    private val adSizeResolver get() = AdNetworkPolicy.adSizeProvider

    /** The registered banner slot. */
    val container: BannerContainer2? get() = listener
    
    /**
     * Computed once, on first use of adSize, and cast to AdSize. The APS bundle takes its width
     * and height from this value, not from the size set on each AdView.
     */
    private val adSizeDelegate = lazy { LazySessionProvider(this, 0).invoke() as AdSize }
    val adSize: AdSize by adSizeDelegate

    override suspend fun loadAd(
        adUnitParams: Pair<DoubleBox, Any>?,
        bidParams: BannerBaseBidParams,
        requestTime: Long
    ): BidRequestResult<BannerHolder> {
        val bannerParams = bidParams
        
        // A missing ad unit fails at once with an empty ad unit id, because no id can be read.
        if (adUnitParams == null) return errorResult("", AdErrorType.MISSING_AD_UNIT, null)

        // The price value comes from the pair's first item. It goes to the listener and, when
        // dynamic pricing is on, into the rusd extra.
        val galdaLor = adUnitParams.first.value
        val adUnitId = adUnitParams.second.toString()

        logger.log(Level.CONFIG) { "[AdMobBanner] process request with galdaLor $galdaLor & adUnit: $adUnitId" }

        // A registered slot and its auction params are both required. If either is missing, the
        // result is NOT_REGISTERED with the ad unit id.
        val registration = listener
            ?: return errorResult(adUnitId, AdErrorType.NOT_REGISTERED, null)
        
        val auctionResult = registration.auctionParams
            ?: return errorResult(adUnitId, AdErrorType.NOT_REGISTERED, null)

        // Suspends until BannerLoadListener resumes the continuation with success or failure. The
        // listener resumes it only while the continuation is still active.
        return suspendCancellableCoroutine { continuation ->
            val adView = AdView(registration.context).apply {
                val context = this.context
                val adConfig = when (bidType) {
                    BidType.PRE_BID -> AdConfig2.PREBID
                    BidType.POST_BID -> AdConfig2.POSTBID
                }
                
                setAdSize(adSizeResolver.createAdSize(context, adConfig))
                // The view is added to the slot before loading. Blocking descendant focus keeps
                // the ad's child views from taking focus.
                descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                registration.addBannerView(this)
                this.adUnitId = adUnitId
            }

            // True while the load is in flight. The listener clears it on success, so a later
            // cancellation does not destroy a view that now belongs to the bid.
            val pending = AtomicBoolean(true)

            adView.adListener = BannerLoadListener(
                adView, this, bannerParams, adUnitId, galdaLor, 
                requestTime, auctionResult, pending, continuation
            )

            continuation.invokeOnCancellation(BannerLoadFailureCallback(this, pending, adView))

            val adBuilder = AdRequest.Builder()

            // Handle AdMob specific settings
            val adMobSettings = provider.settings.isDynamicEnabled
            if (adMobSettings) {
                val extras = Bundle().apply {
                    // The price is sent in hundredths and rounded. For example, 1.237 becomes
                    // 123.7, rounds to 124 and is sent as "124".
                    putString("rusd", (galdaLor * 100.0).roundToInt().toString())
                }
                adBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            }

            // Handle APS specific settings
            val apsSettings = provider.settings.amazonAdmobConfig
            // An empty APS slot uuid skips the APS extras entirely.
            val apsPricePoint = apsSettings.bannerSlotUuid.takeIf { it.isNotEmpty() }
            if (apsPricePoint != null) {
                val apsBundle = DTBAdUtil.createAdMobBannerRequestBundle(
                    apsPricePoint, adSize.width, adSize.height
                )
                adBuilder.addNetworkExtrasBundle(APSAdMobCustomEvent::class.java, apsBundle)
            }

            adView.loadAd(adBuilder.build())
        }
    }

    companion object {

        /**
         * Safely destroy the [BaseAdView] on main thread.
         */
        fun destroyViewSafely(
            loader: AdMobBannerLoader,
            pending: AtomicBoolean,
            adView: BaseAdView
        ) {
            if (isMainThread()) {
                if (pending.get()) {
                    adView.destroy()
                    ViewUtils.removeFromParent(adView)
                }
            } else {
                // Off the main thread, the same check and teardown are posted to the main looper.
                // The pending flag is therefore read when the task runs, not when it is posted.
                Handler(Looper.getMainLooper()).post(DestroyBannerTask(pending, adView))
            }
        }
    }
}
