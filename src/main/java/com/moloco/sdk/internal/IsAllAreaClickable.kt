package com.moloco.sdk.internal

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.OverrideVastContainerOnClick

/**
 * Returns null when the whole area is clickable, so default handling applies; otherwise a shared
 * override whose handlers ignore clicks.
 */
internal fun OverrideVastContainerOnClick(isAllAreaClickable: Boolean): OverrideVastContainerOnClick? =
    if (isAllAreaClickable) null else noopClicks

// Click handlers that do nothing, used when only part of the ad area is clickable.
private val noopClicks by lazy { OverrideVastContainerOnClick({}, {}, {}) }
