/*
 * Adapts an Adjust ActivityState to the SessionInfo interface and exposes a few extra read-only
 * fields beside it. Each property reads the wrapped state on every access instead of copying
 * values when the object is built.
 */
package com.adjust.sdk

import sessioninfo.SessionInfo

internal data class AdjustSessionInfoImpl(
    private val activityState: ActivityState,
    override val source: SessionInfo.Source,
) : SessionInfo {

    override val sessionCount: Int
        get() = activityState.sessionCount

    override val timeSpentSeconds: Long
        get() = activityState.timeSpent

    val uuid: String
        get() = activityState.uuid

    val subSessionCount: Int
        get() = activityState.subsessionCount

    val sessionLength: Long
        get() = activityState.sessionLength

    val lastInterval: Long
        get() = activityState.lastInterval

    val adId: String?
        get() = activityState.adid
}
