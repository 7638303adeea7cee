package app.interstitial

import kotlinx.coroutines.flow.Flow as i_2

interface InterstitialHost {

    /**
     * Published interstitial states as integers.
     */
    val stateFlow: i_2<Int>

    fun hasAdProvider(adProvider: String): Boolean

    fun hasAdSource(adSource: String): Boolean

    fun hasCreativeId(creativeId: String): Boolean

    fun onShown()

    fun onClosed()

    fun updateInterDelay()
}
