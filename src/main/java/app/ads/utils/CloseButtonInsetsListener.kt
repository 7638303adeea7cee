/*
 * Places a container below the system bars by setting its top margin to the bars' top inset plus
 * topInset whenever window insets arrive.
 */
package app.ads.utils

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import logging.AdsLogging
import java.util.logging.Level

/**
 * Updates close button layout margin on new insets.
 */
internal class CloseButtonInsetsListener(
    private val container: FrameLayout,
    private val layoutParams: FrameLayout.LayoutParams,
    private val topInset: Int
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val safeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val log = AdsLogging.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "InterstitialCloseButtonWatcher insets: $safeInsets")
        }
        // For example, a 24 px status bar with topInset 16 gives a 40 px top margin.
        layoutParams.topMargin = safeInsets.top + topInset
        container.layoutParams = layoutParams
        // CONSUMED means child views receive no insets.
        return WindowInsetsCompat.CONSUMED
    }
}
