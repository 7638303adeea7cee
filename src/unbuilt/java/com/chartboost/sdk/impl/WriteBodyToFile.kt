package com.chartboost.sdk.impl

import com.safedk.android.internal.partials.ChartboostFilesBridge
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import okhttp3.ResponseBody

/**
 * Writes the response body bytes to a file in chunks.
 * Checks for coroutine cancellation during I/O so callers can stop promptly
 * when their scope is cancelled.
 *
 * @param coroutineScope The coroutine scope used to check for cancellation
 * @param fileBody The response body to write to disk
 * @param file The target file to write to
 * @param totalBytes A mutable long reference that will be incremented with the total bytes written
 */
internal suspend fun writeBodyToFile(
    coroutineScope: CoroutineScope,
    fileBody: ResponseBody,
    file: File,
    totalBytes: Ref.LongRef
) {
    // Both streams are closed by use even when ensureActive throws.
    fileBody.byteStream().use { inputStream ->
        ChartboostFilesBridge.fileOutputStreamCtor(file).use { outputStream ->
            val buffer = ByteArray(8192)
            var bytesRead: Int

            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                // Cancellation is checked after each read and before the write, so a cancelled
                // scope writes no further chunk.
                coroutineScope.ensureActive()
                outputStream.write(buffer, 0, bytesRead)
                // totalBytes is added to, not reset, so it keeps any count the caller passed in.
                totalBytes.element += bytesRead
            }
            outputStream.flush()
        }
    }
}
