/*
 * Keeps the latest media stream status and forwards each change to a flow collector. Each notify
 * method first overwrites status and then calls the matching callback, if one is set. The four
 * callback fields are set only while streamStatusFlow is being collected, and each collection
 * replaces the previous set. So notifications that arrive before collection starts only update
 * status. The flow also does not replay the current status to a new collector.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import java.io.File

internal class MediaStreamListenerFlow(
    initialStatus: MediaStreamStatus,
) : MediaStreamListener {
    /**
     * Null means no collection is active, so notify calls only update status.
     */
    private var onStart: ((File) -> Unit)? = null
    private var onProgress: ((file: File, progress: MediaStreamStatus.Progress) -> Unit)? = null
    private var onComplete: ((result: MediaStreamStatus.Complete) -> Unit)? = null
    private var onFailure: ((error: MediaStreamStatus.Failure) -> Unit)? = null

    override var status: MediaStreamStatus = initialStatus
        private set

    override fun notifyStarted(file: File) {
        // A start always reports zero progress, 0 of 0 bytes, until the first progress
        // notification replaces it.
        status = MediaStreamStatus.InProgress(
            file = file,
            progress = MediaStreamStatus.Progress(
                bytesDownloaded = 0,
                totalBytes = 0,
            ),
        )
        onStart?.invoke(file)
    }

    override fun notifyProgress(file: File, progress: MediaStreamStatus.Progress) {
        status = MediaStreamStatus.InProgress(file = file, progress = progress)
        onProgress?.invoke(file, progress)
    }

    override fun notifyComplete(result: MediaStreamStatus.Complete) {
        status = result
        onComplete?.invoke(result)
    }

    override fun notifyFailure(error: MediaStreamStatus.Failure) {
        status = error
        onFailure?.invoke(error)
    }

    // Forwards listener callbacks into the flow while it is being collected.
    val streamStatusFlow: Flow<MediaStreamStatus> = callbackFlow {
        // trySend never suspends the notifying caller. Its result is ignored, so an event is
        // dropped if the channel buffer is full or closed.
        onStart = { file ->
            trySend(
                MediaStreamStatus.InProgress(
                    file = file,
                    progress = MediaStreamStatus.Progress(
                        bytesDownloaded = 0,
                        totalBytes = 0,
                    ),
                ),
            )
        }
        onProgress = { file, progress ->
            trySend(MediaStreamStatus.InProgress(file = file, progress = progress))
        }
        onComplete = { result ->
            trySend(result)
        }
        onFailure = { error ->
            trySend(error)
        }
        // Clearing the callbacks on close stops later notifications from reaching this channel,
        // while status keeps updating.
        awaitClose {
            onStart = null
            onProgress = null
            onComplete = null
            onFailure = null
        }
    }
}
