package app.bitset

import android.util.Base64

/**
 * Encode bitset into base64
 */
internal fun encodeBase64(bitSet: BitSet): String {
    // Only the bit bytes are written, with no length prefix, so this output cannot be read back by
    // BitSetSerializer.
    return Base64.encodeToString(bitSet.getBytes(), Base64.NO_WRAP)
}
