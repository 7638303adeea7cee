/*
 * Extends the inherited bid loader so that the first bid response is kept, and later loads return
 * it without loading again.
 */
package valsanor

import ads.easyads.EasyAdsLogging
import amazon.loader.AmazonBidLoader
import java.util.concurrent.atomic.AtomicReference
import bid.AdRequest2
import bid.AdResponse2

internal abstract class CachedBidAdapter(
    request: AdRequest2,
    tag: String
) : AmazonBidLoader(request, tag) {

    /**
     * Empty until onBidResponse stores a response; atomic, so threads that read and write it see a
     * single value.
     */
    val cachedResponse = AtomicReference<AdResponse2>()

    override suspend fun loadBid(): AdResponse2? {
        val response = cachedResponse.get()
        return if (response != null) {
            EasyAdsLogging.d { "$tag load bid failed: already loaded" }
            response
        } else {
            super.loadBid()
        }
    }

    override fun onBidResponse(response: AdResponse2) {
        cachedResponse.set(response)
    }
}
