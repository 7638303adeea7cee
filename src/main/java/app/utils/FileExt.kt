package app.utils

import flow.AppDispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun File.safeDelete() = withContext(AppDispatchers.ioContext) {
    // Failures are captured in the Result instead of thrown, so callers must inspect it to learn
    // the delete failed.
    runCatching { if (exists()) deleteRecursively() }
}

/** Deletes this file or directory with all it holds. */
suspend fun File.nuke() {
    safeDelete()
}
