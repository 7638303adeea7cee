/*
 * Availability contract whose resolver defaults to NoAdState and whose reset does nothing.
 */
package interstitial5

import app.mediator.auction.LoadState

interface InterstitialAvailability {

    val isLoading: Boolean

    val canShow: Boolean

    fun resolveAvailability(isInterReady: Boolean, isRewardedReady: Boolean): LoadState = LoadState.NoAdState

    fun reset() {}

}
