/*
 * Key-value pair whose equality and hash use only the key, so a set of them keeps one entry per
 * key.
 */
package ads.firstparty

class TypedKey<K, V>(val key: String, val value: V) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypedKey<*, *>) return false
        return key == other.key
    }

    override fun hashCode(): Int = key.hashCode()
    override fun toString(): String = "TypedKey(key=$key, value=$value)"
}
