/*
 * Copies a view's on-screen pixels into a new bitmap through PixelCopy and reports the result to
 * the given callback. It first resolves the window of the Activity that owns the view's root, then
 * sizes a bitmap to the view's bounds, and finally requests an asynchronous copy. Each failure
 * along the way reports onFailure and stops.
 */
package io.bidmachine.rendering.internal.screenshot

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.os.Handler
import android.view.PixelCopy
import android.view.PixelCopy.OnPixelCopyFinishedListener
import android.view.View
import io.bidmachine.util.ContextUtils
import io.bidmachine.util.ViewHelper

object PixelCopyScreenshot {

    @JvmStatic
    fun capture(
        view: View,
        handler: Handler,
        config: Bitmap.Config,
        callback: BannerControllerImpl,
    ) {
        // An Activity context is used directly and a ContextWrapper is unwrapped through
        // ContextUtils.findActivity. Any other context, a missing root view or a null window ends
        // in onFailure.
        val window = ViewHelper.findRootView(view)
            ?.let(View::getContext)
            ?.let {
                when (it) {
                    is Activity -> it
                    is ContextWrapper -> ContextUtils.findActivity(it, 0)
                    else -> null
                }
            }?.window
            ?: run {
                callback.onFailure()
                return
            }

        val screenshotRect = ViewHelper.getBounds(view)
        // createBitmap throws for a zero or negative width or height, or when memory runs out;
        // runCatching turns either case into onFailure instead of letting it propagate.
        val bitmap = runCatching {
            Bitmap.createBitmap(
                screenshotRect.width(),
                screenshotRect.height(),
                config
            )
        }.getOrElse {
            callback.onFailure()
            return
        }

        val pixelCopyListener: OnPixelCopyFinishedListener =
            object : OnPixelCopyFinishedListener {
                override fun onPixelCopyFinished(
                    copyResult: Int
                ) {
                    // Only SUCCESS hands the bitmap to the callback; every other result code is
                    // reported as a failure.
                    if (copyResult == PixelCopy.SUCCESS) {
                        callback.onSuccess(bitmap)
                    } else {
                        callback.onFailure()
                    }
                }
            }

        try {
            // The listener is delivered on the given handler, so onSuccess and onFailure from the
            // copy run on that handler's thread; a throw from request itself is reported
            // synchronously.
            PixelCopy.request(window, screenshotRect, bitmap, pixelCopyListener, handler)
        } catch (t: Throwable) {
            callback.onFailure()
        }
    }

}
