package adevents

import com.lorrafen.ads.AdType

/** A format's load cycle failed and its next load was scheduled after the retry delay. */
data class CacheRetryEvent(val adType: AdType)
