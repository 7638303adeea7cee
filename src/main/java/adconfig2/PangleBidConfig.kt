/*
 * Holds one Pangle bidding configuration with value semantics. Equality and the hash both cover
 * all four properties, so two instances with the same flag, app id, placement map and auction
 * config compare equal and hash alike.
 */
package adconfig2

import ads.config4.AdNetworkAuctionConfigImpl
import ads.config4.AuctionConfigHolder
import app.value.DoubleBox
import java.util.TreeMap

public class PangleBidConfig(
    override val isEnabled: Boolean,
    public val appId: String,
    public val placementIds: TreeMap<DoubleBox, String>,
    override val auctionConfig: AdNetworkAuctionConfigImpl,
) : AuctionConfigHolder {

    override fun toString(): String = "PangleBidConfigImpl(" +
            "isEnabled=$isEnabled, " +
            "appId=$appId, " +
            "placementIds=$placementIds, " +
            "auctionConfig=${auctionConfig}" +
            ")"

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is PangleBidConfig -> false
        isEnabled != other.isEnabled -> false
        appId != other.appId -> false
        // TreeMap equality compares the key/value mappings, so two maps built in a different
        // insertion order still match.
        placementIds != other.placementIds -> false
        auctionConfig != other.auctionConfig -> false
        else -> true
    }

    override fun hashCode(): Int {
        // Fields are combined with the 31 multiplier in the same order as the equals checks. Any
        // field added to equals must also be added here, or equal objects could hash differently.
        var result = isEnabled.hashCode()
        result = 31 * result + appId.hashCode()
        result = 31 * result + placementIds.hashCode()
        result = 31 * result + auctionConfig.hashCode()
        return result
    }
}
