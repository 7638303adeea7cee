/*
 * Lets an ad part report whether it has a click-through and receive clicks with their interaction
 * position.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService

internal interface AdPartClickThrough {
    val hasClickThrough: Boolean
    fun onClickThrough(clickPosition: CustomUserEventBuilderService.UserInteraction.Position)
}
