/*
 * Prepares a banner for an activity. The controller's existing view is kept only when reuse is
 * enabled in config and a snapshot of the requested placement equals one taken from that view;
 * otherwise it is destroyed. A new view is then created, or the kept one is shown again. In both
 * cases loadBanner is called last.
 */
package app.banner2

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import app.banner3.BannerContainerSnapshot
import app.banner3.BannerShowRules
import app.logging.BannerLog
import java.lang.ref.WeakReference
import java.util.logging.Level

/**
 * Reuses the existing banner view when the show conditions are unchanged,
 * otherwise destroys it and creates a new one, then loads the banner.
 */
class ReuseBannerRunnable(
    private val layoutSlot: Int,
    private val activity: Activity,
    private val bannerController: BannerController,
    private val placementId: String,
    private val showRules: BannerShowRules
) : Runnable {
    override fun run() {
        // Held weakly, so the controller alone does not keep the activity from being garbage
        // collected.
        bannerController.activityRef = WeakReference(activity)
        val oldBannerView = bannerController.bannerView
        if (oldBannerView != null) {
            if (!bannerController.config.reuseEnabled) {
                BannerLog.log(Level.CONFIG) { "Reuse denied: disabled in config" }
                bannerController.destroyBannerView()
            } else {
                // Built from the current activity, its content frame and the requested slot and
                // rules; the cast requires the activity's content view to be a FrameLayout.
                val oldBannerSnapshot = BannerContainerSnapshot(
                    context = activity.hashCode(),
                    container = (activity.findViewById<View>(android.R.id.content) as FrameLayout).hashCode(),
                    containerHeight = bannerController.containerHeight,
                    layoutSlot = layoutSlot,
                    showRules = showRules
                )
                // Built from the existing view; if bannerView is null at this point the snapshot
                // is null, never equals the other one, and destroyBannerView is called.
                val newConfigSnapshot = bannerController.bannerView?.run {
                    BannerContainerSnapshot(
                        context = context.hashCode(),
                        container = frame.hashCode(),
                        containerHeight = containerHeight,
                        layoutSlot = layoutSlot,
                        showRules = position
                    )
                }
                if (oldBannerSnapshot == newConfigSnapshot) {
                    BannerLog.log(Level.CONFIG) { "Reuse allowed: all conditions are met" }
                } else {
                    BannerLog.log(Level.CONFIG) { "Reuse denied: show rules changed" }
                    bannerController.destroyBannerView()
                }
            }
        }
        // Re-reads bannerView instead of using oldBannerView, so that the outcome of any
        // destroyBannerView call above decides between create and show.
        if (bannerController.bannerView == null) {
            bannerController.createBannerView(
                layoutSlot,
                activity,
                placementId,
                showRules
            )
        } else {
            bannerController.showBannerView(placementId)
        }
        bannerController.loadBanner(activity)
    }
}
