package com.lorrafen.ads

/**
 * Source an ad is loaded from: the mediator, a pre-bid or post-bid auction, or one of the
 * direct sources. [value] is the code stored in saved load states.
 */
enum class AdProvider(val value: String) {
    MEDIATOR("mediator"),
    PREBID("prebid"),
    POSTBID("postbid"),
    MAX_MULTI("max_multi"),
    AMAZON("amazon"),
    FIRST_PARTY("first_party"),
    CONTEXT("context"),
}

/** The same ad source under the names other builds of the code use. */
typealias AdConfig = AdProvider
typealias AdConfig2 = AdProvider
