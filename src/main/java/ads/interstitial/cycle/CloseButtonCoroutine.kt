/*
 * Puts a force-close button over the resumed activity, and only does so when that activity is an
 * ad activity. A 44dp frame is pinned to the top trailing corner with 6dp margins and holds a
 * centered 36dp icon. Clicks on it go to the cycle's onForceCloseClick. An insets listener then
 * takes over the frame's margins. Last, a ForceClosedShown listener is added to the ad the cycle
 * is showing, if there is one.
 */
package ads.interstitial.cycle

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.ViewCompat
import app.ads.utils.ClickActionListener
import app.ads.utils.ClickListenerDetacher
import app.ads.utils.ClickOnAttachListener
import app.ads.utils.CloseButtonInsetsListener
import app.ads.utils.dpToPx
import com.lorrafen.ads.controller.interstitial.ForceClosedState
import com.lorrafen.ads.isAdActivity
import com.lorrafen.sudoku.android.R

internal class CloseButtonCoroutine(private val cycle: InterstitialLoadCycle) {
    fun invokeSuspend() {
        // If no activity is resumed, or the resumed one is not an ad activity, nothing is built
        // and no listener is added.
        cycle.eventSink.getResumedActivity()?.takeIf { it.isAdActivity() }?.let { activity ->
            val clickListener = { cycle.onForceCloseClick() }

            // region Close Button
            val offset = dpToPx(6) // Offset from screen edges
            val size = dpToPx(44) // Button size

            // Gravity.END follows layout direction, so the button moves to the left corner in
            // right-to-left layouts. This same params object is later handed to the insets
            // listener.
            val margins = FrameLayout.LayoutParams(size, size, Gravity.TOP or Gravity.END).apply {
                setMargins(offset, offset, offset, offset)
            }

            val buttonFrame = FrameLayout(activity).apply {
                layoutParams = margins
                isClickable = true
                // Click handling follows the button's attachment to the window
                if (isAttachedToWindow) {
                    setOnClickListener(ClickActionListener(clickListener))
                } else {
                    // A frame built just above is not yet attached to a window, so this
                    // attach-state listener is the path taken when the button is created.
                    addOnAttachStateChangeListener(ClickOnAttachListener(this, clickListener))
                }
                // The attachment test runs a second time. While unattached, the direct click
                // listener is cleared; the detacher is registered only for an already attached
                // frame.
                if (!isAttachedToWindow) {
                    setOnClickListener(null)
                } else {
                    addOnAttachStateChangeListener(ClickListenerDetacher(this))
                }
            }

            val buttonDrawable = ImageView(activity).apply {
                setImageResource(R.drawable.ic_inter_force_close)
                layoutParams =
                    FrameLayout.LayoutParams(dpToPx(36), dpToPx(36), Gravity.CENTER)
            }
            // The 36dp icon sits centered in the 44dp frame, which leaves 4dp of touch area on
            // each side.
            buttonFrame.addView(buttonDrawable)

            // If the content view is not found, the button is never shown, but the insets listener
            // and the shown-signal listener below are still set up.
            val container: ViewGroup? = activity.findViewById(android.R.id.content)
            container?.addView(buttonFrame)

            val insetsListener = CloseButtonInsetsListener(buttonFrame, margins, offset)
            ViewCompat.setOnApplyWindowInsetsListener(buttonFrame, insetsListener)
            // Asks for insets to be dispatched so the listener runs and adjusts the margins it was
            // given.
            ViewCompat.requestApplyInsets(buttonFrame)
            // endregion

            val fullscreenDisplayedSignal = cycle.getShowingAd()
            // When getShowingAd returns null, no ForceClosedShown listener is added.
            fullscreenDisplayedSignal?.addListener(ForceClosedState.ForceClosedShown)
        }
    }
}
