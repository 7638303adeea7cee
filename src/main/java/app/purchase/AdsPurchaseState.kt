/*
 * Stores a flag that says whether ads are disabled.
 */
package app.purchase

interface AdsPurchaseState {
    fun setAdsDisabled(disabled: Boolean)
}
