package com.chartboost.sdk.impl

import android.content.Context

/**
 * Creates the CTA (call-to-action) view for a design configuration.
 * Uses PreDefinedCtaView for standard buttons and CtaDownloadProgressView for progress-capable buttons.
 */
internal object CtaViewFactory {
    /**
     * Build a CTA view based on the design configuration.
     * - If a progress config is present: uses CtaDownloadProgressView
     * - Otherwise: uses PreDefinedCtaView
     *
     * @param context Android context
     * @param ctaConfig CTA design configuration
     * @param onClick Click callback when user taps the button
     * @return The created CTA view
     */
    fun createCtaView(
        context: Context,
        ctaConfig: CtaConfig,
        onClick: (() -> Unit)?,
    ): CtaView {
        // The choice depends only on whether a progress config exists; every other setting is left
        // to applyConfig.
        val ctaView =
            if (ctaConfig.progressConfig() != null) {
                // Progress tracking enabled - use CtaDownloadProgressView
                CtaDownloadProgressView(context, onClick = onClick)
            } else {
                // Standard CTA button - use PreDefinedCtaView
                PreDefinedCtaView(context, onClick = onClick)
            }

        // Apply the design configuration
        ctaView.applyConfig(ctaConfig)

        // The config is already applied here, so callers receive a ready-to-show view.
        return ctaView
    }
}
