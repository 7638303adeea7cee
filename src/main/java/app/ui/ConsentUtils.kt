/*
 * Merges consent flags into one tri-state value: true if all are true, false if none are or the
 * collection is empty, null if mixed.
 */
package app.ui

object ConsentUtils {
    fun combine(collection: Collection<Boolean>): Boolean? {
        val allTrue = collection.all { it }
        return when {
            collection.any {
                it
            } -> if (allTrue) true else null
            else -> false
        }
    }
}
