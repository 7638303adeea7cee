/*
 * Turns a network name reported by MAX into an AdNetwork value. The name is normalised first, then
 * looked up in a fixed alias table, and if that fails it is passed to AdNetwork.fromString. Every
 * result is logged at FINE level.
 */
package ads.max

import logging.AdsLog
import com.lorrafen.ads.AdNetwork
import java.util.logging.Level

public object AdNetworkMapper {

    /**
     * Keys must already be lowercase with no whitespace, since lookups use the normalised name.
     * Several keys point to the same network, so old and new adapter names resolve alike. For
     * example, both "fyber" and "dtexchange" give Miterix, and "customevent" gives Amazon.
     */
    private val networkByName: Map<String, AdNetwork> = mapOf(
        "fyber" to AdNetwork.Miterix,
        "dtexchange" to AdNetwork.Miterix,
        "digitalturbine_custom" to AdNetwork.MiterixCustom,
        "miterix" to AdNetwork.Miterix,
        "miterix_prebid" to AdNetwork.MiterixPreBid,
        "miterix_postbid" to AdNetwork.MiterixPostBid,
        "ironsource_custom" to AdNetwork.IronSourceCustom,
        "googleadmob" to AdNetwork.AdMob,
        "admob_bidding" to AdNetwork.AdMob,
        "googleadmobnative" to AdNetwork.AdMobNative,
        "ogury-presage" to AdNetwork.Ogury,
        "ogurypresage" to AdNetwork.Ogury,
        "tiktok" to AdNetwork.TikTok,
        "tiktok_custom" to AdNetwork.TikTokCustom,
        "pubnative" to AdNetwork.PubNative,
        "pubnative_prebid" to AdNetwork.PubNativePreBid,
        "pubnative_postbid" to AdNetwork.PubNativePostBid,
        "pubnative_custom" to AdNetwork.PubNativeCustom,
        "vervehybidsdkwaterfallmediation" to AdNetwork.PubNativeCustom,
        "amazon_marketplace_network" to AdNetwork.Amazon,
        "amazonadmarketplace" to AdNetwork.Amazon,
        "amazonpublisherservices" to AdNetwork.Amazon,
        "customevent" to AdNetwork.Amazon,
        "facebook" to AdNetwork.Facebook,
        "googleadmanager" to AdNetwork.GoogleAdManager,
        "liftoffmonetize" to AdNetwork.Vungle,
        "vungle" to AdNetwork.Vungle,
        "vungle_custom" to AdNetwork.VungleCustom,
        "smaatonative" to AdNetwork.SmaatoNative,
        "liftoffmonetizenative" to AdNetwork.VungleNative,
        "googleadmanagernative" to AdNetwork.GoogleAdManagerNative,
        "bigo_custom" to AdNetwork.BigoAdsCustom,
        "bigoadsnative" to AdNetwork.BigoAdsNative,
        "moloconative" to AdNetwork.MolocoNative
    )

    @JvmStatic
    public fun toAdNetwork(maxName: String): AdNetwork {
        // Kotlin's lowercase() does not depend on locale. Whitespace is removed but hyphens and
        // underscores are kept, so "Google AdMob" becomes "googleadmob" and then AdMob, while
        // "Ogury-Presage" becomes "ogury-presage".
        val trimmedName = maxName.lowercase()
            .filterNot { it.isWhitespace() }

        // Names missing from the table fall back to the normalised string, not the raw input.
        val foundNetwork = networkByName[trimmedName] ?: AdNetwork.fromString(trimmedName)

        AdsLog.log(Level.FINE) {
            "[MaxAdNetworkMapper] maxName = $maxName; trimmedName = $trimmedName; result = $foundNetwork"
        }

        return foundNetwork
    }
}
