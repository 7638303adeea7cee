/*
 * Prepares an optional VAST icon in a coroutine and exposes its resource as a state flow,
 * forwarding clicks and display to optional tracking callbacks. The init coroutine stores the
 * prepared handler in iconResourceHandler, and vastPrivacyIcon maps it to its resource. Observers
 * therefore see null until preparation ends, when there is no icon, on failure, or after destroy.
 * A preparation failure calls destroy, which releases the handler and clears the state.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render

import android.content.Context
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.VastResource
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class VastPrivacyIconImpl(
    private val icon: VastResource?,
    widthPx: Int?,
    heightPx: Int?,
    private val clickLink: String?,
    scope: CoroutineScope,
    context: Context,
    private val customUserEventBuilderService: CustomUserEventBuilderService,
    private val externalLinkHandler: ExternalLinkHandler,
    private val trackClick: (() -> Unit)?,
    private val trackDisplay: (() -> Unit)?,
) : VastPrivacyIcon {
    /**
     * Kept as the handler rather than just the resource, so destroy can release it.
     */
    private val iconResourceHandler = MutableStateFlow<PreparedVastResourceHandler?>(null)

    // Set the vast resource to the state flow
    init {
        scope.launch {
            var handler: PreparedVastResourceHandler? = null
            try {
                handler = icon?.let {
                    // A missing width or height is passed as 0, and events from preparation are
                    // ignored.
                    prepareVastResource(
                        vastResource = it,
                        context = context,
                        customUserEventBuilderService = customUserEventBuilderService,
                        externalLinkHandler = externalLinkHandler,
                        targetWidthPx = widthPx ?: 0,
                        targetHeightPx = heightPx ?: 0,
                        onEvent = { /* ignore */ },
                        onStartTracking = { /* ignore */ },
                    )
                }
                iconResourceHandler.value = handler
            } catch (e: Exception) {
                // This is non-null only if preparation returned before the failure, so it is
                // released before the icon's own destroy runs.
                handler?.destroy()
                this@VastPrivacyIconImpl.destroy()
            }
        }
    }

    /**
     * Eager sharing collects from construction, so the value stays current even without
     * subscribers.
     */
    override val vastPrivacyIcon = iconResourceHandler
        .map { handler -> handler?.resource }
        .stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = null,
        )

    override fun onVastPrivacyIconClick() {
        // Without a click link, the click is neither tracked nor opened; tracking runs before the
        // link is handed off.
        clickLink?.let { link ->
            trackClick?.invoke()
            externalLinkHandler.invoke(link)
        }
    }

    override fun onVastPrivacyIconDisplayed() {
        trackDisplay?.invoke()
    }

    override fun destroy() {
        iconResourceHandler.value?.destroy()
        iconResourceHandler.value = null
    }
}
