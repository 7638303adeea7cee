/*
 * Downloads an image through the repository and decodes it on the IO dispatcher. The file is
 * cached under the key only when both the download and the decode succeed.
 */
package io.bidmachine.rendering.internal.repository

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.bidmachine.rendering.model.UrlMediaSource
import io.bidmachine.util.file.existsSafely
import java.io.File
import kotlinx.coroutines.withContext

internal class LoadBitmapTask(
    private val repository: MediaRepository,
    private val source: UrlMediaSource,
    private val key: Any,
    private val options: BitmapFactory.Options,
) {

    suspend fun run(): Result<Bitmap?> {
        val result = repository.downloadFile(source)
        val file = result.getOrNull()
        // decode returns null for a null download, a missing or empty file, or a decode that
        // throws.
        val bitmap = withContext(repository.dispatchers.io()) { file.decode(options) }

        return if (file != null && bitmap != null) {
            repository.cache.value?.put(file, key)
            Result.success(bitmap)
        } else {
            // A download that succeeded but did not decode carries no exception, so it ends as an
            // "Unknown error" failure.
            Result.failure(result.exceptionOrNull() ?: Exception("Unknown error"))
        }
    }

    /**
     * Exceptions from decodeFile are caught by runCatching and turned into null rather than
     * thrown.
     */
    private fun File?.decode(bitmapFactoryOptions: BitmapFactory.Options): Bitmap? = this?.takeIf {
        it.existsSafely() && it.length() > 0
    }?.runCatching { BitmapFactory.decodeFile(path, bitmapFactoryOptions) }?.getOrNull()

}
