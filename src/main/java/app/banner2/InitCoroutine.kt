package app.banner2

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that takes the banner view down once the banner is disabled.
 */
class InitCoroutine(private val bannerController: BannerController) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; only the controller's destroy call matters.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        bannerController.destroyBannerView()
    }
}
