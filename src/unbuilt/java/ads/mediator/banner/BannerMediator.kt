package ads.mediator.banner

import ads.mediator.MediatorLifecycle
import android.app.Activity
import androidx.annotation.MainThread
import app.banner3.BannerContainer
import app.impression.ImpressionId

public interface BannerMediator : MediatorLifecycle {

    /**
     * Defaults to false; implementations opt in to automatic reloading.
     */
    public val isAutoReloadSupported: Boolean
        get() = false

    public fun attach(activity: Activity, bannerContainer: BannerContainer)

    public fun isActive(): Boolean

    /**
     * Must be called on the main thread and suspends until a result is returned.
     */
    @MainThread
    public suspend fun loadAd(params: BannerMediatorParams, impressionId: ImpressionId): BannerMediatorResult<ImpressionBannerModel>

    public fun unregister()
}
