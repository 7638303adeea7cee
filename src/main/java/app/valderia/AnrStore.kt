/*
 * Keeps string pairs in a concurrent map mirrored to a text file in the app's files directory.
 * load fills the map from the file once; save rewrites the whole file from the map and syncs it.
 */
package app.valderia

import android.content.Context
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.OutputStreamWriter
import java.util.concurrent.ConcurrentHashMap

/**
 * Key/value store kept in a plain text file, one "key=value" entry per line.
 */
class AnrStore(context: Context) {
    val file: File = File(context.filesDir, "anr_killer.data")
    val entries: ConcurrentHashMap<String, String> = ConcurrentHashMap()
    val separator: Char = '='
    val terminator: Char = '\n'
    @Volatile
    var loaded: Boolean = false

    @Synchronized
    fun save() {
        runCatching {
            // Opening with append false truncates the file, so each save writes the full map.
            FileOutputStream(file, false).use { fos ->
                BufferedWriter(OutputStreamWriter(fos)).use { writer ->
                    entries.forEach { (key, value) ->
                        writer.write(key)
                        writer.write(separator.code)
                        writer.write(value)
                        writer.write(terminator.code)
                    }
                    writer.flush()
                    // Syncing the descriptor after flushing pushes the written bytes to storage.
                    fos.fd.sync()
                }
            }
        }
    }

    fun load() {
        // Returns without locking once a load has finished.
        if (loaded) return
        synchronized(this) {
            if (!file.exists()) {
                loaded = true
                return
            }
            runCatching {
                BufferedReader(FileReader(file)).use { reader ->
                    reader.lineSequence().forEach { l ->
                        val i = l.indexOf(separator)
                        // Lines without a key or without a value are skipped.
                        if (i > 0 && i < l.length - 1) {
                            // The first separator splits the line, so "a=b=c" gives key "a" and
                            // value "b=c".
                            entries[l.substring(0, i)] = l.substring(i + 1)
                        }
                    }
                }
            }
            loaded = true
        }
    }
}
