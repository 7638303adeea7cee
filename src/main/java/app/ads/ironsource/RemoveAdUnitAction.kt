/*
 * Frees a destroyed banner's ad unit for new requests.
 */
package app.ads.ironsource

internal class RemoveAdUnitAction(
    private val provider: IronSourceBannerProvider
) : (String) -> Unit {
    override fun invoke(adUnit: String) {
        provider.loadedUnits.remove(adUnit)
    }
}
