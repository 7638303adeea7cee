/*
 * Expands an ad container into ExpandActivity. Before launching, it records the container's
 * current parent and layout parameters in the placeholder state. It then hands the container to
 * the activity through ExpandedViewHolder's static weak reference. If starting the activity
 * throws, the container is told the expand failed, and a collapse listener is posted to the main
 * thread.
 */
package io.bidmachine.rendering.ad.view

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.utils.Logger
import io.bidmachine.RenderLog
import io.bidmachine.rendering.internal.Action
import io.bidmachine.util.ThreadUtils
import java.lang.ref.WeakReference

/**
 * Action that expands the ad view into [ExpandActivity].
 */
internal class ExpandActionHandler(
    private val adView: AdContainerView
) : Action {

    override fun execute() {
        adView.placeholderState.apply {
            (adView.parent as? ViewGroup)?.let { parent ->
                holderView = WeakReference(parent)
                originalLayoutParams = adView.layoutParams

                parent.indexOfChild(adView)
            }
        }

        try {
            // This is set before the launch so the reference is in place when the activity starts.
            // It is weak, so it alone does not keep the container alive.
            ExpandedViewHolder.viewRef = WeakReference(adView)
            safedkStartActivity(
                adView.context,
                RenderLog.createIntent(adView.context, ExpandActivity::class.java)
            )

        } catch (throwable: Throwable) {
            adView.onExpandFailed()

            // The collapse listener is posted to the main thread rather than called here, so it
            // runs there whatever thread executed this action.
            ThreadUtils.runOnMainThread(
                AdViewCollapseListener(adView)
            )
        }
    }

    companion object {
        /** Starts the activity after reporting the ad click to SafeDK. */
        @JvmStatic
        fun safedkStartActivity(context: Context, intent: Intent?) {
            // The log line is written even for a null intent. A null intent returns before the
            // click is reported or any activity is started.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            BrandSafetyUtils.detectAdClick(intent, "io.bidmachine")
            context.startActivity(intent)
        }
    }
}
