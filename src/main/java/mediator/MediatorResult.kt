package mediator

import app.value.DoubleBox
import app.waterfall.WaterfallInfo

/**
 * How one mediator load ended: an ad, or the reason there is none. The loaders' `LoadResult`,
 * `AdLoadResult` and `app.mediator.result.MediatorResult` are this type.
 */
interface MediatorResult<out AdT> {

    /**
     * [cause] and [waterfallInfo], [price] and [price()] are one value under the names the two
     * kinds of results use: an implementation gives one of each pair.
     */
    interface Success<out AdT> : MediatorResult<AdT> {
        val ad: AdT
        val cause: WaterfallInfo? get() = waterfallInfo()
        val price: DoubleBox? get() = price()
        fun waterfallInfo(): WaterfallInfo? = cause
        fun price(): DoubleBox? = price
    }

    interface Failure<out AdT> : MediatorResult<AdT> {
        val error: String
        val cause: WaterfallInfo? get() = waterfallInfo()
        fun waterfallInfo(): WaterfallInfo? = cause
    }
}
