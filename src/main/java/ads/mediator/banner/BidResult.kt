/*
 * Models the outcome of one banner bid load as a closed set of results: a success that carries the
 * banner and an optional price, a recoverable failure that may still carry the waterfall, and an
 * unrecoverable failure with no waterfall. Each variant also exposes its waterfall as the mediator
 * result's cause.
 */
package ads.mediator.banner

import mediator.MediatorResult
import app.banner3.BannerHolder
import app.value.DoubleBox
import app.waterfall.WaterfallInfo

sealed interface BidResult : MediatorResult<BannerHolder> {

    /** The mediator's waterfall of this load, when it reports one. */
    val waterfallInfo: WaterfallInfo?

    data class SuccessResult(
        override val ad: BannerHolder,
        override val waterfallInfo: WaterfallInfo?,
        override val price: DoubleBox?
    ) : BidResult, MediatorResult.Success<BannerHolder> {

        override val cause: WaterfallInfo? get() = waterfallInfo

        // A missing price prints as null after the equals sign.
        override fun toString(): String =
            "Success: ${ad.impressionData.network.networkName.uppercase()}=${price?.value}"
    }

    data class ErrorResult(
        override val error: String,
        override val waterfallInfo: WaterfallInfo? = null
    ) : BidResult, MediatorResult.Failure<BannerHolder> {
        override val cause: WaterfallInfo? get() = waterfallInfo
    }

    data class UnrecoverableErrorResult(
        override val error: String
    ) : BidResult, MediatorResult.Failure<BannerHolder> {
        override val waterfallInfo: WaterfallInfo?
            get() = null
        override val cause: WaterfallInfo?
            get() = null
    }
}
