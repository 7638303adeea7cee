/*
 * Reads the interstitial delay, in seconds, that the store holds.
 */
package app.valderia

class InterstitialDelayGate(
    private val store: ValdeRiaStore
) {
    fun getDelaySeconds(): Int {
        return store.interstitialDelaySeconds
    }
}
