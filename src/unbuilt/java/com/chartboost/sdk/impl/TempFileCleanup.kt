package com.chartboost.sdk.impl

import java.io.File

/**
 * Removes the temporary download file if it exists and logs the outcome.
 *
 * @param file File to remove if it exists
 */
internal suspend fun tempFileCleanup(file: File) {
    try {
        if (file.exists()) {
            // The size is read before deleting because length() of a deleted file gives no useful
            // value for the failure log.
            val fileSize = file.length()
            val deleted = file.delete()
            if (deleted) {
                Logger.d("Cleaned up temporary download file: ${file.name}")
            } else {
                Logger.e(
                    "Temp file delete failed: file=${file.absolutePath}, fileSize=$fileSize"
                )
            }
        }
    } catch (e: Exception) {
        // Exceptions, such as a SecurityException from exists or delete, are logged rather than
        // thrown, so cleanup never fails its caller.
        Logger.b(
            "Temp file cleanup error: file=${file.absolutePath}, errorType=${e.javaClass.simpleName}",
            e
        )
    }
}
