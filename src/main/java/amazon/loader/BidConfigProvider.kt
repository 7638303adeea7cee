package amazon.loader

import ads.amazon.AmazonAdTypeConfigImpl as AmazonAdTypeConfig

/**
 * Loaders read enable state, ad type, slot and timeout from this config at each load.
 */
interface BidConfigProvider {
    val config: AmazonAdTypeConfig
}
