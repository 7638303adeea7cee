/*
 * Hashes the string's UTF-8 bytes with MD5 and passes the digest to toHex for the returned text.
 */
package com.moloco.sdk.internal

import java.security.MessageDigest

internal fun String.toMD5(): String {
    val digest = MessageDigest.getInstance("MD5")
    digest.update(toByteArray())
    val messageDigest = digest.digest()
    return messageDigest.toHex()
}
