/*
 * Lets a mediator report whether it can serve and its load state.
 */
package app.mediation.rewarded

import app.mediator.auction.LoadState

interface AvailabilityProvider {
    fun isAvailable(): Boolean
    fun getAvailability(firstFlag: Boolean, secondFlag: Boolean): LoadState
}
