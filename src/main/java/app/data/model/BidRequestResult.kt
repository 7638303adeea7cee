package app.data.model

import app.auction.AdModel
import app.ads.config.BidType
import app.ads.config.LogWrapperFactory
import app.value.DoubleBox
import com.lorrafen.ads.AdNetwork
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Outcome of one adapter bid request.
 */
sealed class BidRequestResult<AdT : AdModel> : Bidder {

    /**
     * Made on first use: bidType is a field of the data classes, unset while the base is built.
     */
    protected val logger by lazy { LogWrapperFactory.create(bidType) }

    abstract val priority: Int

    /**
     * Result of a finished request that carries no ad; its ad unit is empty
     */
    data class Completed(
        // Unique properties
        override val bidType: BidType,
        val adNetwork: AdNetwork,
        override val priority: Int,
        val adUnit: String = "",
    ) : BidRequestResult<AdModel>()

    /**
     * `Unsuccessful` result of a single bid request
     */
    data class Fail(
        // Unique properties
        override val bidType: BidType,
        val adNetwork: AdNetwork,
        override val priority: Int,
        // Possible issue causes
        val adUnit: String,
        val price: DoubleBox?,
        val error: AdErrorType,
        val rawSdkError: String?,
    ) : BidRequestResult<AdModel>()

    /**
     * `Successful` result of a single bid request, holding the loaded ad
     */
    data class Success<AdT : AdModel>(
        // Unique properties
        override val bidType: BidType,
        val adNetwork: AdNetwork,
        override val priority: Int,
        // Bid properties
        val adUnit: String,
        val postValsaNor: DoubleBox,
        val price: DoubleBox,
        // Creative properties
        val ad: AdT,
    ) : BidRequestResult<AdT>() {

        /**
         * Set once an attempt is keyed.
         */
        internal var uuid: UUID? = null

        /**
         * Set once this bid's outcome has been reported.
         */
        var reported = false

        /**
         * Set when the bid is kept in the reuse cache.
         */
        var reused = false

        /**
         * Count of retries on this bid.
         */
        var retries = 0

        /**
         * Null until a losing price is known.
         */
        var lossPrice: Double? = null

        /**
         * Logs the bid loss report when the ad supports it
         */
        fun reportLoss() {
            // Only logs; no report is sent here.
            if (ad.canReportLoss()) {
                logger.info { "Reporting bid loss to $adNetwork" }
            }
        }

        /**
         * Destroys the ad on the main thread
         */
        suspend fun destroy() {
            // Ad destruction is switched to the main thread whatever thread calls.
            withContext(Dispatchers.Main) {
                ad.destroy()
            }
        }
    }
}
