/*
 * Declares the banner mediator contract: attaching to an activity and container, loading bids, and
 * unregistering. It also exposes an SDK start event stream and an auto-reload capability flag.
 */
package ads.mediator.banner

import android.app.Activity
import androidx.annotation.MainThread
import app.banner3.BannerContainer
import app.impression.ImpressionId
import kotlinx.coroutines.flow.Flow
import mediator.MediatorManager

public interface BannerMediator : MediatorManager {

    /** Emits each time the mediator's SDK reports its start. */
    public val events: Flow<Unit>


    /**
     * Defaults to false, so implementations must override it to report auto-reload support.
     */
    public val isAutoReloadSupported: Boolean
        get() = false

    public fun attach(activity: Activity, bannerContainer: BannerContainer)

    public fun isActive(): Boolean

    @MainThread
    public suspend fun loadAd(params: BannerMediatorParams, impressionId: ImpressionId): BidResult

    public fun unregister()
}
