package app.ads.show

import ads.analytics.LoadStateInfo
import app.impression.AdInfo2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/**
 * What a format's controller tells of its shows: the ads shown (null where it tells that its ad has gone),
 * the load states of its cycles and the ad on screen now (null when none).
 */
interface AdShowHost {
    val shownFlow: SharedFlow<AdInfo2?>
    val loadFlow: Flow<LoadStateInfo>

    fun getShowingAdInfo(): AdInfo2?
}
