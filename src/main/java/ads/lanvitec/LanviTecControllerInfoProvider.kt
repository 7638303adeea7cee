package ads.lanvitec

import ads.analytics.LoadStateInfo
import app.ads.show.AdShowHost
import app.lanvitec.di.LanviTecTarget
import app.impression.AdInfo2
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
 * never reported, so loadFlow completes empty.
 */
internal class LanviTecControllerInfoProvider(target: LanviTecTarget) : AdShowHost {

    /**
     * No replay, so collectors that subscribe after an emission miss it and must read
     * getShowingAdInfo for the latest value.
     */
    private val infoFlow = MutableSharedFlow<AdInfo2?>()

    private var lastImpressionData: LanviTecImpressionData? = null

    override val shownFlow: SharedFlow<AdInfo2?> = infoFlow.asSharedFlow()

    override fun getShowingAdInfo(): AdInfo2? {
        return lastImpressionData
    }

    override val loadFlow: Flow<LoadStateInfo> = emptyFlow()

    init {
        // Turns every campaign update into impression data (or null) and publishes it.
        CoroutineScope(Dispatchers.IO).launch {
            // A null campaign clears the stored data and is emitted as null.
            target.getCampaignFlow().collect { campaign ->
                lastImpressionData = campaign?.let {
                    LanviTecImpressionData(
                        campaign.type.analyticsName,
                        campaign.creativeId
                    )
                }
                // Emits the same value just stored, so getShowingAdInfo and the flow agree; emit
                // suspends until every current collector has taken it.
                infoFlow.emit(lastImpressionData)
            }
        }
    }

}
