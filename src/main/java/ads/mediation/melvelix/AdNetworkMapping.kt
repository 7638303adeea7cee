/*
 * Maps cleaned network names reported by the mediator to AdNetwork values; MelveLixAdInfo2 looks
 * names up here before falling back to AdNetwork.fromString.
 */
package ads.mediation.melvelix

import com.lorrafen.ads.AdNetwork

/**
 * Keys must be lowercase with no whitespace, because lookups use the cleaned name;
 * "inmobi[custom]" keeps its brackets.
 */
internal val networkMap = mapOf(
    "admanager" to AdNetwork.GoogleAdManager,
    "admobnative" to AdNetwork.AdMobNative,
    "aps" to AdNetwork.Amazon,
    "facebook" to AdNetwork.Facebook,
    "fyber" to AdNetwork.Miterix,
    "inmobi[custom]" to AdNetwork.InMobiCustom,
    "ogury" to AdNetwork.OguryCustom,
    "pangle" to AdNetwork.TikTok,
    "verve" to AdNetwork.PubNative,
    "vungle" to AdNetwork.Vungle
)
