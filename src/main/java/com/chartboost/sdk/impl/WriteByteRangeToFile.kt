package com.chartboost.sdk.impl

import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import okhttp3.ResponseBody

/**
 * Writes a range of bytes from the response body to the output file stream
 * - file opened in append mode for chunk-by-chunk writing
 * - wrapped in .use block for automatic resource cleanup
 * - ensures file is always closed even if exceptions occur
 */
internal suspend fun writeByteRangeToFile(
    coroutineScope: CoroutineScope,
    fileBody: ResponseBody,
    file: File,
    rangeEnd: Long,
    rangeStart: Long,
    totalBytes: Ref.LongRef
) {
    fileBody.byteStream().use { inputStream ->
        FileOutputStream(file, true).use { outputStream ->
            val buffer = ByteArray(8192)
            var bytesRead: Int
            // An inclusive range gives rangeEnd - rangeStart + 1 bytes, so 0..8191 expects 8192.
            val expectedTotal = (rangeEnd - rangeStart) + 1

            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                coroutineScope.ensureActive()

                // ensures we don't write more data than expected
                val remainingBytes = expectedTotal - totalBytes.element
                // Writes are capped at what remains, so a body longer than the range is cut at
                // expectedTotal; toInt is only reached when remainingBytes is below bytesRead and
                // so fits in an Int.
                val bytesToWrite = if (bytesRead > remainingBytes) remainingBytes.toInt() else bytesRead

                if (bytesToWrite > 0) {
                    outputStream.write(buffer, 0, bytesToWrite)
                    totalBytes.element += bytesToWrite

                    // stops reading if we've written the expected amount
                    if (totalBytes.element >= expectedTotal) {
                        break
                    }
                } else {
                    // Nothing remains, for example when totalBytes already met the range on entry,
                    // so reading stops without writing.
                    break
                }
            }
            outputStream.flush()
        }
    }
}
