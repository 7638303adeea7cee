/*
 * Clears a window flag (the value 128) on the given activity and logs any exception instead of
 * throwing it. CloseClickListener posts it to the UI thread before finishing the activity.
 */
package io.bidmachine.nativead.view;

import io.bidmachine.core.Logger;

public final class ClearFlagsRunnable implements Runnable {
    public final VideoPlayerActivity activity;

    public ClearFlagsRunnable(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        VideoPlayerActivity.CloseListener pending = VideoPlayerActivity.pendingCallback;
        try {
            this.activity.getWindow().clearFlags(128);
        } catch (Exception exception) {
            Logger.error(exception);
        }

    }

}
