/*
 * A click sets the ad view's play request flag and then asks it to update playback.
 */
package io.bidmachine.nativead.view

import android.view.View

internal class PlaybackToggleClickListener(private val adView: NativeAdView2) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        adView.playRequested = true
        adView.updatePlayback()
    }
}
