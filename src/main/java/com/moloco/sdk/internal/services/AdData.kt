/*
 * Result of an advertising id lookup: either an id string or unavailable.
 */
package com.moloco.sdk.internal.services

sealed class AdData {
    data class Available(val id: String) : AdData()

    object Unavailable : AdData()
}
