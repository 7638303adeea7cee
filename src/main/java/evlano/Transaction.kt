/*
 * Batches clear, puts and removes for EvlaNoEngine.commit; put drops any pending remove of that
 * key.
 */
package evlano

internal class Transaction {
    var clear: Boolean = false
    val puts: LinkedHashMap<String, StorageValue> = LinkedHashMap()
    val removes: LinkedHashSet<String> = LinkedHashSet()

    fun put(key: String, value: StorageValue) {
        removes.remove(key)
        puts[key] = value
    }
}
