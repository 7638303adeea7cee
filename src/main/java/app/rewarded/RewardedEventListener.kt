/*
 * Callbacks for a rewarded ad's lifecycle; most take the placement, state fixes take a message,
 * and expiry takes nothing.
 */
package app.rewarded

@Suppress("TooManyFunctions")
interface RewardedEventListener {
    fun onClick(placement: String)
    fun onImpression(placement: String)
    fun onViewFailed(placement: String)
    fun onStateFix(message: String)
    fun onClosed(placement: String)
    fun onRevenue(placement: String)
    fun onExpired()
    fun onFinished(placement: String)
}
