/*
 * Each of the eight overridden callbacks has an empty body. Passing an instance drops finish,
 * click, impression, revenue, close and other placement events.
 */
package app.rewarded3

import app.rewarded.RewardedEventListener

/** Placement callbacks that ignore every event. */
class PlacementCallbacks : RewardedEventListener {
    override fun onFinished(placement: String) { }
    override fun onExpired() { }
    override fun onClick(placement: String) { }
    override fun onImpression(placement: String) { }
    override fun onViewFailed(placement: String) { }
    override fun onRevenue(placement: String) { }
    override fun onClosed(placement: String) { }
    override fun onStateFix(placement: String) { }
}
