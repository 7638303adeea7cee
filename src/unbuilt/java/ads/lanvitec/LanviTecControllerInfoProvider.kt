package ads.lanvitec

import adinfo.InfoSource
import ads.analytics.LoadStateInfo
import app.lanvitec.di.LanviTecTarget
import app.impression.AdInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

/**
 * Publishes cross-promo impression info from the campaign flow of the given target; load state is
 * never reported, so loadStateFlow completes empty.
 */
class LanviTecControllerInfoProvider(target: LanviTecTarget) : InfoSource {

    /**
     * No replay, so collectors that subscribe after an emission miss it and must read
     * currentAdInfo for the latest value.
     */
    private val infoFlow = MutableSharedFlow<AdInfo?>()

    private var lastImpressionData: LanviTecImpressionData? = null

    override fun adInfoFlow(): SharedFlow<AdInfo?> {
        return infoFlow.asSharedFlow()
    }

    override fun currentAdInfo(): AdInfo? {
        return lastImpressionData
    }

    override fun loadStateFlow(): Flow<LoadStateInfo> {
        return emptyFlow()
    }

    init {
        // Turns every campaign update into impression data (or null) and publishes it.
        CoroutineScope(Dispatchers.IO).launch {
            // A null campaign clears the stored data and is emitted as null.
            target.campaignFlow().collect { campaign ->
                lastImpressionData = campaign?.let {
                    LanviTecImpressionData(
                        campaign.type.analyticsAdType,
                        campaign.creativeId
                    )
                }
                // Emits the same value just stored, so currentAdInfo and the flow agree; emit
                // suspends until every current collector has taken it.
                infoFlow.emit(lastImpressionData)
            }
        }
    }

}
