/*
 * Holds a Pubnative bid configuration: zone ids sorted by DoubleBox key, an auction config and an
 * enabled flag. Equality covers all three values, and the fields are exposed directly to Java
 * callers.
 */
package pubnative.config

import ads.config4.AdNetworkAuctionConfigImpl
import ads.config4.AuctionConfigHolder
import app.value.DoubleBox
import java.util.TreeMap

class PubnativeBidConfig(
    @JvmField val zoneIds: TreeMap<DoubleBox, String>,
    override val auctionConfig: AdNetworkAuctionConfigImpl,
    @JvmField val enabled: Boolean
) : AuctionConfigHolder {

    override val isEnabled: Boolean get() = enabled

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PubnativeBidConfig) return false
        return enabled == other.enabled &&
            auctionConfig == other.auctionConfig &&
            zoneIds == other.zoneIds
    }

    /**
     * Combines the same fields that equals compares, so equal configs hash equally. For
     * enabled=true it starts from Boolean's 1231, then result = 31*1231 + auctionConfig's hash,
     * and so on.
     */
    override fun hashCode(): Int {
        var result = enabled.hashCode()
        result = 31 * result + auctionConfig.hashCode()
        result = 31 * result + zoneIds.hashCode()
        return result
    }

    override fun toString(): String =
        "PubnativeBidConfigImpl(isEnabled=$enabled, auctionConfig=$auctionConfig, zoneIds=$zoneIds)"

}
