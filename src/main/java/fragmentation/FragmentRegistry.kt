/*
 * Holds a fixed list of adapter class names and a lazily built list of the adapters that could be
 * loaded from them. NetworkFragmentLoader builds that list the first time fragments is read, using
 * this registry's classNames and the given context.
 */
package fragmentation

import android.content.Context

/** Network fragment classes that are instantiated by reflection when present */
internal class FragmentRegistry(context: Context) {

    /**
     * Built once, on first access, by invoking NetworkFragmentLoader. lazy's default mode
     * synchronizes that first build, so every later read gets the same list.
     */
    val fragments: List<AdNetworkAdapter> by lazy(NetworkFragmentLoader(this, context))

    /**
     * The loader keeps this order in fragments. Names whose class is absent are left out.
     */
    val classNames = listOf(
        "com.lorrafen.ads.fragmentation.ApplovinFragment",
        "com.lorrafen.ads.fragmentation.AdMobFragment",
        "com.lorrafen.ads.fragmentation.AmazonFragment",
        "com.lorrafen.ads.fragmentation.BidMachineFragment",
        "com.lorrafen.ads.fragmentation.FacebookFragment",
        "com.lorrafen.ads.fragmentation.MiterixFragment",
        "com.lorrafen.ads.fragmentation.IronSourceFragment",
        "com.lorrafen.ads.fragmentation.UnityFragment",
        "com.lorrafen.ads.fragmentation.InMobiFragment",
        "com.lorrafen.ads.fragmentation.PubnativeFragment",
        "com.lorrafen.ads.fragmentation.GoogleAdManagerFragment",
        "com.lorrafen.ads.fragmentation.MolocoFragment",
        "com.lorrafen.ads.fragmentation.VelsavioFragment",
        "com.lorrafen.ads.fragmentation.BigoAdsFragment",
        "com.lorrafen.ads.fragmentation.ChartBoostFragment",
        "com.lorrafen.ads.fragmentation.SmaatoFragment",
        "com.lorrafen.ads.fragmentation.OguryFragment",
        "com.lorrafen.ads.fragmentation.TikTokFragment",
        "com.lorrafen.ads.fragmentation.MintegralFragment",
        "com.lorrafen.ads.fragmentation.VungleFragment"
    )
}
