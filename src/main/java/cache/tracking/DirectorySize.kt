package cache.tracking

import java.io.File

/**
 * The total size in bytes of the files under this directory (all depths); 0 when it is missing.
 */
internal fun File.directorySize(): Long = walkTopDown().filter { it.isFile }.sumOf { it.length() }
