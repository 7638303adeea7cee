/*
 * Contract for a privacy icon that publishes its prepared resource as observable state, reports
 * clicks and display, and can be destroyed.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.Destroyable
import kotlinx.coroutines.flow.StateFlow

internal interface VastPrivacyIcon : Destroyable {
    val vastPrivacyIcon: StateFlow<PreparedVastResource?>
    fun onVastPrivacyIconClick()
    fun onVastPrivacyIconDisplayed()
}
