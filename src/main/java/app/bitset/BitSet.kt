package app.bitset

interface BitSet {

    /**
     * Count of available bits
     */
    val length: Int

    /**
     * Get byte representation
     */
    fun getBytes(): ByteArray

    /**
     * Create copy of [BitSet]
     */
    fun copy(): BitSetImpl

    /**
     * Get bit value for [index]
     * NOTE: indexing start with 1
     */
    operator fun get(index: Int): Boolean

    /**
     * Check bitset for emptiness (all values = false)
     */
    fun isEmpty(): Boolean {
        // A zero-length set has no bytes, so it counts as empty before any bytes are checked.
        if (length == 0) return true
        // Padding bits in the last byte count too, so a stray bit past length makes this false.
        return getBytes().all { it == 0.toByte() }
    }
}
