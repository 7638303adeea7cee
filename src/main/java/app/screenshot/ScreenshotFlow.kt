/*
 * Turns change notifications for MediaStore external images into a Flow of image Uris with the
 * query stripped. Each collect starts its own HandlerThread and registers a ContentObserver on it
 * that pushes matching Uris into a callbackFlow. Consecutive repeats are dropped, so one image
 * reported twice in a row is emitted once.
 */
package app.screenshot

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

internal class ScreenshotFlow(
    private val resolver: ContentResolver,
) : Flow<Uri> {

    private val contentUriString =
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()

    override suspend fun collect(collector: FlowCollector<Uri>) {
        val thread = HandlerThread("AdScreenshotObserver").apply { start() }
        val handler = Handler(thread.looper)
        callbackFlow {
            val observer = object : ContentObserver(handler) {
                override fun onChange(selfChange: Boolean, uri: Uri?) {
                    if (uri?.toString()?.contains(contentUriString.toString()) == true) {
                        val newUri = uri.buildUpon()
                            .clearQuery()
                            .build()

                        // trySend never suspends the handler thread; if the channel buffer is
                        // full, the Uri is dropped.
                        trySend(newUri)
                    }
                }
            }

            val cr = resolver.apply {
                registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    true,
                    observer,
                )
            }

            // Runs when collection ends or is cancelled, releasing the observer and the thread
            // this collect started.
            awaitClose {
                cr.unregisterContentObserver(observer)
                thread.quitSafely()
            }
        }.distinctUntilChanged().collect(collector)
    }
}
