package app.banner2

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that runs the controller initialization.
 */
class InitCoroutine(private val bannerController: BannerController) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; only the controller's initialize call matters.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        bannerController.initialize()
    }
}
