package ads.stats

import ads.firstparty.Resettable

/**
 * The first-party signals the interstitial's networks are given; each new load cycle starts them
 * afresh.
 */
class InterstitialStatsProvider(private val signals: List<Resettable>) {

    fun getStats(): Resettable = object : Resettable {
        override fun reset() = signals.forEach { it.reset() }

        override fun update() = signals.forEach { it.update() }
    }
}
