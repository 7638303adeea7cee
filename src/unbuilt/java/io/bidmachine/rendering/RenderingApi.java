/*
 * Contract for loading ad assets on behalf of a requester object. Bitmaps, HTML and video report
 * through callbacks. requestContent and requestMedia take a continuation and return a nullable
 * Object. cancel takes the same kind of requester as the load methods.
 */
package io.bidmachine.rendering;

import android.graphics.Bitmap;

import androidx.annotation.MainThread;

import io.bidmachine.rendering.internal.adform.html.HtmlLoader;
import io.bidmachine.rendering.internal.adform.video.VideoLoader;
import io.bidmachine.rendering.model.AdformError;
import io.bidmachine.rendering.model.AssetSource;
import io.bidmachine.rendering.model.ImageSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import continuation.ContinuationImpl;

public interface RenderingApi {

    void loadBitmap(@NotNull ImageSource request, @NotNull Object requester, @NotNull RenderCallback<Bitmap> callback);

    @Nullable
    Object requestContent(@NotNull AssetSource source, @NotNull Object requester, @NotNull ContinuationImpl continuation);

    void loadHtml(@NotNull AssetSource source, @NotNull Object requester, @NotNull HtmlLoader.Callback callback);

    void cancel(@NotNull Object requester);

    void loadVideo(@NotNull AssetSource source, @NotNull Object requester, @NotNull VideoLoader.Callback callback);

    @Nullable
    Object requestMedia(@NotNull AssetSource source, @NotNull Object requester, @NotNull ContinuationImpl continuation);

    /**
     * Typed result callback used by loadBitmap, with both methods marked to run on the main
     * thread.
     */
    interface RenderCallback<SuccessType> {

        @MainThread
        void onError(@NotNull AdformError adFormError);

        @MainThread
        void onSuccess(SuccessType result);
    }

}
