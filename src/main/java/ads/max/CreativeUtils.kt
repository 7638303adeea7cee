/*
 * Two ads count as the same creative when network, ad unit and creative id are equal. A null
 * placement on either side matches any placement.
 */
package ads.max

internal object CreativeUtils {

    fun isSameCreative(ad1: MaxWrapperAd, ad2: MaxWrapperAd): Boolean {
        return ad1.network == ad2.network &&
                ad1.adUnitId == ad2.adUnitId &&
                ad1.creativeId == ad2.creativeId &&
                (ad1.placement == null || ad2.placement == null || ad1.placement == ad2.placement)
    }
}
