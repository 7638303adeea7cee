/*
 * Receives bidding attempt data for reporting; CyvoNorAnalytics turns each into an event.
 */
package app.analytics.bidding

import app.bidding2.BiddingAttemptDataImpl

interface CyvoNorListener {

    fun track(cyvoNorData: BiddingAttemptDataImpl)
}
