/*
 * Gathers the app's internal cache, code cache and files directories, plus the external cache and
 * files directories, into one map whose keys are fixed labels. The map keeps insertion order, so
 * later consumers see these roots in this order.
 */
package cache.tracking

import android.content.Context
import java.io.File

/**
 * Maintains a list of the key app cache directories
 */
class CacheDirectories(
    val context: Context
) {

    /**
     * @return [LinkedHashMap] with important app cache folders.
     */
    fun collectDirectories(): LinkedHashMap<String, File> {
        val directories = linkedMapOf<String, File>().apply {
            put(KEY_CACHE_DIR, context.cacheDir)
            put(KEY_CODE_CACHE_DIR, context.codeCacheDir)
            put(KEY_FILES_DIR, context.filesDir)

            // Each key gets the index from the full array before nulls are dropped, so a null at
            // index 0 yields only "externalCacheDir_1" and the numbering can skip.
            putAll(
                context.externalCacheDirs.mapIndexedNotNull { index, file ->
                    file?.let { "${KEY_EXTERNAL_CACHE_DIR}_$index" to it }
                }
            )
            putAll(
                context.getExternalFilesDirs(null).mapIndexedNotNull { index, file ->
                    file?.let { "${KEY_EXTERNAL_FILES_DIR}_$index" to it }
                }
            )
        }

        return directories
    }


    companion object {
        private const val KEY_CACHE_DIR = "cacheDir"
        private const val KEY_CODE_CACHE_DIR = "codeCacheDir"
        private const val KEY_FILES_DIR = "filesDir"
        private const val KEY_EXTERNAL_CACHE_DIR = "externalCacheDir"
        private const val KEY_EXTERNAL_FILES_DIR = "externalFilesDir"
    }
}
