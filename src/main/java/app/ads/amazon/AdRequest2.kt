/*
 * Bids through the Amazon APS SDK for banner, interstitial, video and rewarded slots, and keeps a
 * merged price-point table. Construction picks the DTB network tag, applies the first config, and
 * loads bundled price points from a CSV asset in the background into a CompletableDeferred. Config
 * updates and the provider lambda both wait on that deferred and lay config price points over the
 * bundled ones. Each bid maps the format to an ad type and a size, waits for the base state, then
 * turns the SDK callback into an AdResponse2 value.
 */
package app.ads.amazon

import ads.amazon.AmazonConfig
import ads.max.AdNetworkPolicy
import adinit.BaseAdNetworkWrapper
import adinit.InitFailureHandler
import adinit.InitSuccessAction
import android.content.res.Configuration
import app.coroutines2.AppScopes
import app.init.AdEnvironment
import app.viewbinding.isTablet
import com.amazon.aps.ads.Aps
import com.amazon.aps.ads.model.ApsMraidPolicy
import com.amazon.aps.ads.model.ApsMraidVersion
import com.amazon.device.ads.AdError
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2
import com.lorrafen.ads.MediationSdkConfig
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AdRequest2(initialConfig: AmazonConfig, adInit: AdEnvironment) :
    BaseAdNetworkWrapper<AmazonConfig>(AdNetwork.Amazon, initialConfig, adInit),
    AmazonBidder {

    /**
     * Chosen once in init from the first config's mediator; later config updates do not change it.
     */
    private val networkInfo: DTBAdNetworkInfo

    private var configJob: Job? = null
    /**
     * Bundled price points merged with the config ones; stays null until the first merge finishes.
     */
    private var pricePoints: Map<String, Double>? = null
    /**
     * Completed exactly once, by the asset loader, with the bundled map alone, so later merges can
     * reuse it with any config.
     */
    private val pricePointsFlow = CompletableDeferred<Map<String, Double>>()

    init {
        // MelveLix mediation clears serverless markers and tags requests as UNITY_MELVELIX; any
        // other mediator uses MAX.
        networkInfo = if (initialConfig.mediatorNetwork == MediationSdkConfig.MelveLixMode) {
            AdRegistration.setServerlessMarkers(emptyArray<String>())
            DTBAdNetworkInfo(DTBAdNetwork.UNITY_MELVELIX)
        } else {
            DTBAdNetworkInfo(DTBAdNetwork.MAX)
        }

        // Property initializers above run before this block, so pricePointsFlow already exists
        // here; if the CSV has not loaded yet, this starts a job that waits for it.
        onConfigUpdated(initialConfig)

        AppScopes.backgroundScope.launch {
            context.assets.open("amazon_price_point.csv")
                .bufferedReader()
                .useLines { lines ->
                    val result = lines
                        .map { line ->
                            line.split(",").run {
                                // Each line must hold a key and a numeric value as its first two
                                // comma-separated fields; any further fields are ignored.
                                this[0] to this[1].toDouble()
                            }
                        }
                        .toMap()

                    pricePointsFlow.complete(result)

                    // Map plus lets the right side win on duplicate keys: a bundled "a" of 1.0
                    // with a config "a" of 2.0 gives 2.0.
                    pricePoints = result + config.pricePoints
                }
        }
    }

    override suspend fun loadBid(format: AmazonAdFormat, slotUuid: String): Any = fetchBid(format, slotUuid, networkInfo)

    /**
     * Registers the app key and declares MRAID 1 to 3 support under a custom policy; success is
     * invoked right away, with no SDK callback awaited.
     */
    override fun startInit(success: InitSuccessAction, failure: InitFailureHandler) {
        val config = config
        AdRegistration.getInstance(config.appKey, context)

        Aps.setMraidSupportedVersions(
            ApsMraidVersion.MRAID_V1,
            ApsMraidVersion.MRAID_V2,
            ApsMraidVersion.MRAID_V3
        )
        Aps.setMraidPolicy(ApsMraidPolicy.CUSTOM)

        success.invoke()
    }

    /**
     * Returns the cached price points or waits until the bundled ones are loaded.
     */
    fun pricePointsProvider(): suspend () -> Map<String, Double> = {
        pricePoints ?: (pricePointsFlow.await() + config.pricePoints)
    }

    suspend fun fetchBid(
        format: AmazonAdFormat,
        slotUuid: String,
        networkInfo: DTBAdNetworkInfo
    ): Any {
        // Both interstitial formats count as the same ad type for the disablement check below.
        val type: AdType2 = when (format) {
            AmazonAdFormat.BANNER -> AdType2.BANNER
            AmazonAdFormat.INTERSTITIAL, AmazonAdFormat.INTERSTITIAL_VIDEO -> AdType2.INTERSTITIAL
            AmazonAdFormat.REWARDED -> AdType2.REWARDED
        }

        if (AdNetworkPolicy.isDisabledByMaxExtras(adNetwork, type)) {
            return AdResponse2.Fail(
                AdError(AdError.ErrorCode.INTERNAL_ERROR, "Amazon $type is disabled by Max extras")
            )
        }

        val context = context
        val isTablet = context.isTablet
        val isLandscape =
            context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Banners are 728x90 on tablets and 320x50 otherwise; video and rewarded sizes follow
        // device and orientation, so a phone in landscape asks for 480x320.
        val size: DTBAdSize = when (format) {
            AmazonAdFormat.BANNER -> {
                if (isTablet) {
                    DTBAdSize(728, 90, slotUuid)
                } else {
                    DTBAdSize(320, 50, slotUuid)
                }
            }

            AmazonAdFormat.INTERSTITIAL -> {
                DTBAdSize.DTBInterstitialAdSize(slotUuid)
            }

            AmazonAdFormat.INTERSTITIAL_VIDEO, AmazonAdFormat.REWARDED -> {
                when {
                    isTablet && isLandscape -> DTBAdSize.DTBVideo(1024, 768, slotUuid)
                    isTablet && !isLandscape -> DTBAdSize.DTBVideo(768, 1024, slotUuid)
                    !isTablet && isLandscape -> DTBAdSize.DTBVideo(480, 320, slotUuid)
                    else -> DTBAdSize.DTBVideo(320, 480, slotUuid)
                }
            }
        }

        return withContext(Dispatchers.IO) {
            stateFlow.await()

            // blockingFirst holds the thread until storage emits, which is why this runs on the IO
            // dispatcher; a null CCPA string is sent as an empty one.
            val ccpa = storage.getStateFlow().blockingFirst().ccpaString.orEmpty()

            // Suspends until the SDK calls back; each callback resumes once, so a load failure
            // comes back as a Fail value, not as an exception.
            suspendCoroutine<AdResponse2> { continuation ->

                val adRequest = DTBAdRequest(networkInfo)

                adRequest.putCustomTarget("us_privacy", ccpa)
                adRequest.setSizes(size)

                adRequest.loadAd(object : DTBAdCallback {

                    override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                        continuation.resume(
                            AdResponse2.Success(adResponse = dtbAdResponse)
                        )
                    }

                    override fun onFailure(adError: AdError) {
                        continuation.resume(
                            AdResponse2.Fail(adError = adError)
                        )
                    }

                })

            }
        }

    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun onConfigUpdated(config: AmazonConfig) {
        super.onConfigUpdated(config)
        // Cancelling the pending job keeps an older config from overwriting the merge made for
        // this one.
        configJob?.cancel()

        // Once the CSV has loaded, the merge happens at once on the caller's thread; before that,
        // a background job waits for it.
        if (pricePointsFlow.isCompleted) {
            pricePoints = pricePointsFlow.getCompleted() + config.pricePoints
        } else {
            configJob = AppScopes.backgroundScope.launch {
                pricePoints = pricePointsFlow.await() + config.pricePoints
            }
        }
    }

    companion object {

        private const val defaultValue = 0

    }

}
