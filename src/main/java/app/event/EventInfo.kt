/*
 * Describes where and how an event is sent; only the token check has a default body.
 */
package app.event

import app.viewbinding.hasText

internal interface EventInfo {
    fun hasAdjustToken() = hasText(getAdjustToken())
    fun isImmediate(): Boolean
    fun isGdprEvent(): Boolean
    fun getAdjustToken(): String?
    fun isMl(): Boolean
    val services: Set<String>
}
