/*
 * Closes the video player activity. It reports the playback position to the activity's callback,
 * clears the static pending callback, posts a task that clears window flags, and then finishes the
 * activity.
 */
package io.bidmachine.nativead.view;

import android.view.View;
import android.widget.VideoView;

public final class CloseClickListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;

    public CloseClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VideoPlayerActivity.CloseListener pending = VideoPlayerActivity.pendingCallback;
        VideoPlayerActivity activity = this.activity;
        VideoPlayerActivity.CloseListener callback = activity.callback;
        if (callback != null) {
            // Position stays 0 when there is no video view or the video is not playing, so a
            // paused video reports 0. The callback must be a NativeMediaView, or the cast below
            // throws.
            int position = 0;
            VideoView videoView = activity.videoView;
            if (videoView != null && videoView.isPlaying()) {
                position = videoView.getCurrentPosition();
            }
            ((NativeMediaView) callback).onClosed(position, false);
        }
        VideoPlayerActivity.pendingCallback = null;
        activity.runOnUiThread(new ClearFlagsRunnable(activity));
        activity.finish();

    }

}
