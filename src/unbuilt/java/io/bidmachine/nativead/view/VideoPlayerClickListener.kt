/*
 * Handles a click on a native video ad by stopping inline playback and opening VideoPlayerActivity
 * for the locally stored media file. The ad content, local file path and media player all come
 * from the ad view, and the click does nothing if any of them is missing. The current position is
 * carried over as a seek point. The ad view and its video tracker are handed over through static
 * fields. The activity is launched through a helper that reports the intent to SafeDK first.
 */
package io.bidmachine.nativead.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.TextureView
import android.view.View
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.utils.Logger
import io.bidmachine.core.BidLog
import io.bidmachine.nativead.VideoAdContent

internal class VideoPlayerClickListener(
    private val adView: NativeAdView2,
    private val textureView: TextureView
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Any missing piece ends the click quietly, before videoClicked is set or playback is
        // stopped.
        val content = adView.adContent ?: return
        val fileUri = (content as VideoAdContent).mediaAssetsLocalUri ?: return
        val filePath = fileUri.path ?: return
        val mediaPlayer = adView.mediaPlayer ?: return
        BidLog.d("Video has been clicked")
        adView.videoClicked = true
        // Resume point: prepared and playing at position 5000 gives seekTo 5000, while paused or
        // unprepared gives 0.
        val seekTo = if (adView.isPrepared() && mediaPlayer.isPlaying) mediaPlayer.currentPosition else 0
        adView.stopPlayback()
        val context = textureView.context
        val playerContext = textureView.context
        val videoTracker = adView.nativeAdController?.videoTracker()
        // The player activity picks up the source view and tracker from these static fields
        VideoPlayerActivity.sourceView = adView
        VideoPlayerActivity.videoTracker = videoTracker
        val intent = Intent(playerContext, VideoPlayerActivity::class.java)
        intent.putExtra("io.bidmachine.fileUri", filePath)
        intent.putExtra("io.bidmachine.seekTo", seekTo)
        try {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context, such as the application context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            safedkStartActivity(context, intent)
        } catch (e: Throwable) {
            // A failed launch is only logged, and videoClicked stays true with inline playback
            // already stopped.
            BidLog.log(e)
        }
    }

    companion object {
        /** Starts the activity after reporting the ad click to SafeDK. */
        @JvmStatic
        fun safedkStartActivity(context: Context, intent: Intent?) {
            // The call is logged even for a null intent. A null intent then returns without
            // reporting a click or starting anything.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            BrandSafetyUtils.detectAdClick(intent, "io.bidmachine")
            context.startActivity(intent)
        }
    }
}
