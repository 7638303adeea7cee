/*
 * Handles the result of a video download for one NativeMediaView. On success it saves the file Uri
 * on the view's media data and calls onMediaLoaded. On failure it switches the view to the image
 * state and clears loading.
 */
package io.bidmachine.nativead.view;

import android.net.Uri;

import io.bidmachine.core.Logger;
import io.bidmachine.nativead.NativeAdImpl;
import io.bidmachine.nativead.NativeMediaData;
import io.bidmachine.nativead.tasks.VideoDownloadTask;

import org.jetbrains.annotations.NotNull;

public final class VideoLoadListener implements VideoDownloadTask.Listener {
    public final NativeMediaView mediaView;

    public VideoLoadListener(NativeMediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public final void onLoaded(@NotNull VideoDownloadTask task, @NotNull Uri file) {
        Logger.debug("MediaView video is loaded");
        NativeMediaView mediaView = this.mediaView;
        NativeMediaData data = mediaView.getNativeMediaData();
        // The media data is cast to NativeAdImpl, so any other implementation throws here. When
        // there is no media data, the Uri is not saved, but onMediaLoaded still runs.
        if (data != null) {
            ((NativeAdImpl) data).videoFileUri = file;
        }
        mediaView.onMediaLoaded();
    }

    @Override
    public final void onFailed(@NotNull VideoDownloadTask task) {
        Logger.debug("MediaView video is not loaded");
        NativeMediaView mediaView = this.mediaView;
        mediaView.setState(MediaViewState.Image);
        mediaView.loading = false;
    }

}
