/*
 * Builds an AmazonAdTypeConfig from the Amazon network config, handing each field to a subclass
 * hook: readiness, price, placement and bidder status. The hooks receive null when the config or
 * its networks are missing, and a null price becomes an empty postBid.
 */
package app.ads.bid

import ads.amazon.AmazonAdTypeConfig
import adplacement.AdPlacement
import app.config2.AdsConfigDto
import app.config2.NetworksConfigDto

internal abstract class BaseResponseMapper {

    fun buildBidResult(config: AdsConfigDto?): AmazonAdTypeConfig {
        val amazon = config?.networks?.amazonConfig
        return AmazonAdTypeConfig(
            isReady = isReady(amazon),
            postBid = extractPrice(amazon).orEmpty(),
            placement = mapPlacement(amazon),
            statusCode = getBidderStatus(amazon)
        )
    }

    abstract fun isReady(value: NetworksConfigDto.AmazonConfigDto?): Boolean
    abstract fun extractPrice(value: NetworksConfigDto.AmazonConfigDto?): String?
    abstract fun mapPlacement(value: NetworksConfigDto.AmazonConfigDto?): AdPlacement
    abstract fun getBidderStatus(value: NetworksConfigDto.AmazonConfigDto?): Int
}
