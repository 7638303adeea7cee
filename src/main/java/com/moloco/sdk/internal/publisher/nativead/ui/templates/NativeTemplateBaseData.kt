/*
 * Carries the assets a native ad template draws, with nullable fields and click handlers marking
 * the optional parts.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

internal open class NativeTemplateBaseData(
    val title: TextField,
    val sponsored: TextField?,
    val icon: Image,
    val rating: Rating?,
    val cta: CTA,
    val privacyOnClick: (() -> Unit)?,
    val mainLinkOnClick: (() -> Unit)?
) {
    class TextField(
        val text: String,
        val onClick: (() -> Unit)?
    )

    class Image(
        val uri: String,
        val onClick: (() -> Unit)?
    )

    class Rating(
        val stars: Float,
        val outOf: Int,
        val onClick: (() -> Unit)?
    )

    /**
     * Only the call-to-action requires a non-null click handler.
     */
    class CTA(
        val text: String,
        val onClick: () -> Unit
    )
}
