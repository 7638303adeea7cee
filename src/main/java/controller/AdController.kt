package controller

import ads.analytics.LoadStateInfo
import app.impression.AdInfo2
import kotlinx.coroutines.flow.Flow

/** An ad type's controller as the stability tracker watches it: its load states, its shown ads. */
interface AdController {

    /** Each load state of the controller's ad type. */
    fun observeState(): Flow<LoadStateInfo>

    /** The ad on screen, null once it is gone. */
    fun observeEvents(): Flow<AdInfo2?>

    /** The ad on screen now, if any. */
    fun getAdInfo(): AdInfo2?
}
