/*
 * Models the states a stream listener reports: in progress with a file and byte counts, complete
 * with the file, or failed with a streamer error.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaStreamer
import java.io.File

internal sealed class MediaStreamStatus {
    data class InProgress(
        val file: File,
        val progress: Progress,
    ) : MediaStreamStatus()

    data class Complete(val file: File) : MediaStreamStatus()

    data class Failure(val failure: MediaStreamer.Result.MediaStreamError) : MediaStreamStatus()

    data class Progress(val bytesDownloaded: Long, val totalBytes: Long)
}
