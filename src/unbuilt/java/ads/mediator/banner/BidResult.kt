package ads.mediator.banner

import ads.mediator.MediationResult
import ads.model.AdModel
import app.banner3.BannerHolder
import app.value.DoubleBox
import app.waterfall.WaterfallInfo

sealed interface BidResult : MediationResult<BannerHolder> {

    data class SuccessResult(
        override val ad: AdModel,
        override val waterfallInfo: WaterfallInfo?,
        override val price: DoubleBox?
    ) : BidResult, MediationResult.Success {

        /**
         * Network name in upper case followed by the price, which is null when no price is set.
         */
        override fun toString(): String =
            "Success: ${ad.info.network.networkName.uppercase()}=${price?.value}"
    }

    data class Error(
        override val error: String,
        override val waterfallInfo: WaterfallInfo? = null
    ) : BidResult, MediationResult.Error<BannerHolder>

    /**
     * Carries no waterfall info, unlike Error, whose waterfall info may be set.
     */
    data class UnrecoverableError(
        override val error: String
    ) : BidResult, MediationResult.Error<BannerHolder> {
        override val waterfallInfo: WaterfallInfo?
            get() = null
    }
}
