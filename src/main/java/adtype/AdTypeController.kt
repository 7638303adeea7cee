package adtype

import ads.analytics.LoadStateInfo
import app.ads.show.AdShowHost
import app.impression.AdInfo2
import controller.AdController
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest

/**
 * One ad type's place in the facade (rewarded, interstitial, promo, banner): the ad controller that
 * the ads component builds for the type is attached once built: its load states and shown ads then
 * reach whoever follows this place (the stability tracker).
 */
@OptIn(ExperimentalCoroutinesApi::class)
class AdTypeController : AdController {

    private val controller = MutableStateFlow<AdShowHost?>(null)

    fun attach(controller: AdShowHost) {
        this.controller.value = controller
    }

    override fun observeState(): Flow<LoadStateInfo> = controller.filterNotNull().flatMapLatest { it.loadFlow }

    override fun observeEvents(): Flow<AdInfo2?> = controller.filterNotNull().flatMapLatest { it.shownFlow }

    override fun getAdInfo(): AdInfo2? = controller.value?.getShowingAdInfo()
}
