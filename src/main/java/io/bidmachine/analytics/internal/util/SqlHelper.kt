package io.bidmachine.analytics.internal.util

import android.database.sqlite.SQLiteDatabase

internal object SqlHelper {

    /**
     * Builds `prefix (?,?,...)` with one `?` placeholder per element of [list].
     * Returns null when [list] is null.
     *
     * @param prefix SQL text placed before the parenthesized placeholders
     */
    fun appendPlaceholders(list: List<*>?, prefix: String): String? =
        list?.let {
            // An empty list yields "prefix ()"; three elements yield "prefix (?,?,?)".
            val placeholders = it.joinToString(separator = ",") { "?" }
            "$prefix ($placeholders)"
        }


    /**
     * A null list calls action once with null and opens no transaction; otherwise every chunk runs
     * in one transaction.
     */
    fun forEachChunkInTransaction(
        list: List<Any?>?,
        database: SQLiteDatabase,
        chunkSize: Int = 100,
        action: (List<Any?>?) -> Unit,
    ) {
        if (list == null) {
            action(null)
            return
        }
        database.beginTransaction()
        try {
            list.chunked(chunkSize).forEach { chunk ->
                action(chunk)
            }
            // Reached only if no chunk threw, so an exception rolls back every chunk already
            // applied.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /** Copies the list into a string array; null when the list is null. */
    fun List<String>?.toStringArray(): Array<String>? =
        this?.map { it }?.toTypedArray()

}
