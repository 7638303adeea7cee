/*
 * Bid parameters for one banner request, as a data class whose size and galdaLor getters just
 * return bannerInfo and minPrice, so both interfaces read the same values.
 */
package ads.banner

import app.banner.BannerInfoProvider
import app.banner3.BannerRequest
import app.data.model.BidParams
import app.impression.ImpressionId
import app.value.DoubleBox

data class BannerBaseBidParams(
    val impressionId: ImpressionId,
    val minPrice: DoubleBox,
    override val placement: String,
    override val bannerInfo: BannerInfoProvider
) : BidParams, BannerRequest {

    override val size: BannerInfoProvider
        get() = bannerInfo

    override val galdaLor: DoubleBox
        get() = minPrice
}
