package vendorlist

import kotlinx.coroutines.CoroutineScope

internal class VendorCountFetcher(
    private val provider: VendorListRepository
) : suspend (CoroutineScope) -> Int {
    // Waits until the vendor count is available
    override suspend fun invoke(scope: CoroutineScope): Int {
        // Suspends until saveVendorList or the embedded count loader completes the relay; it never
        // times out here.
        return provider.vendorCountRelay.await()
    }
}
