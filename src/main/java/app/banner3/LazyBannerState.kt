package app.banner3

import ads.banner.BannerStateEvent
import kotlinx.coroutines.flow.MutableSharedFlow

/** The state changes of the banners the cycles hold, for whoever follows the shown banner. */
class LazyBannerState {
    val stateFlow = MutableSharedFlow<BannerStateEvent>(extraBufferCapacity = 16)
}
