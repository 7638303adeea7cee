package common

import app.impression.ImpressionData
import app.impression.ImpressionId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/** What an ad format's controller tells about its ads: the one on screen, its loads and its impressions. */
interface AdController {
    /** The ad on screen now, null when none is. */
    fun getCurrentAd(): ImpressionData?

    /** The impression id of each load stage as it starts. */
    fun getLoadEvents(): Flow<ImpressionId>

    /** Each ad as it is shown. */
    fun getImpressionFlow(): SharedFlow<ImpressionData>
}
