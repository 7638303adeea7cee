/*
 * Exposes the ad-type settings that bid loaders read.
 */
package amazon.loader

import ads.amazon.AmazonAdTypeConfigImpl

interface BidConfigProvider {
    val config: AmazonAdTypeConfigImpl
}
