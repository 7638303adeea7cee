/*
 * Lays out a native ad as a column that gets the package's clickable modifier for
 * containerOnClick, an optional header row, and then content supplied by the caller. The header
 * row is drawn only when showSponsoredLabel is true or privacyOnClick is non-null. The same flag
 * is passed to the content lambda so the body can adapt to whether a header sits above it. A
 * preview wraps a NativeMediumImage built from sample data.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.x1_2

import com.moloco.sdk.internal.publisher.nativead.ui.Privacy
import com.moloco.sdk.internal.publisher.nativead.ui.SponsorLabel
import com.moloco.sdk.internal.publisher.nativead.ui.clickable

import e0.b0_2

import s0.f_2

import w.b_2

import x0.w_2

import z.j1_2
import z.k0_2
import z.l0_2
import z.l1_2
import z.m0_2

private val NativeBannerBackground = w_2.d

@Composable
private fun NativeContainerPreview() {
    b0_2.a {
        // Preview with the sponsored label shown and empty click lambdas, so both header
        // decorations appear above the medium image.
        NativeContainer(
            f_2.a_2, true, {}, {}
        ) {
            NativeMediumImage(
                f_2.a_2,
                NativeMediumImageData(
                    mainImage = NativeTemplateBaseData.Image("", {}),
                    title = NativeTemplateBaseData.TextField("title", {}),
                    sponsored = NativeTemplateBaseData.TextField("sponsored", {}),
                    icon = NativeTemplateBaseData.Image("https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcTJGMIttEjf8B1rP9xaWUviUNJBuGjpTCc-7GpRW5Ue&s",{}),
                    rating = NativeTemplateBaseData.Rating(3.5f, 5, {}),
                    cta = NativeTemplateBaseData.CTA("Learn More", {}),
                    privacyOnClick = {},
                    mainLinkOnClick = {}
                )
            )
        }
    }
}

@Composable
internal fun NativeContainer(
    modifier: f_2 = f_2.a_2,
    showSponsoredLabel: Boolean,
    privacyOnClick: (() -> Unit)?,
    containerOnClick: (() -> Unit)?,
    content: @Composable z.j_2.(hasDecorations: Boolean) -> Unit
) = Column(
    b_2.b(modifier, NativeBannerBackground)
        .clickable(containerOnClick)
        .M(l0_2)
) {
    // True when at least one decoration will be drawn. For example, showSponsoredLabel=false with
    // a non-null privacyOnClick still gives true, and the header row then holds only the privacy
    // icon.
    val hasDecorations = showSponsoredLabel || privacyOnClick != null
    if (hasDecorations) {
        Row(
            modifier = j1_2.c(f_2.a_2, 20f),
            verticalAlignment = s0.a_2.a_3.j
        ) {
            // The sponsor label comes first in the row, so the weighted spacer that follows
            // separates it from the privacy icon.
            if (showSponsoredLabel) SponsorLabel(m0_2.d(1f, 1f, 0f, 12))
            if (privacyOnClick != null) {
                // Weighted spacer pushes the privacy icon to the end of the row.
                l1_2.a(k0_2(true, x1_2.a_5))
                Privacy(onClick = privacyOnClick)
            }
        }
    }
    // Content always runs after the optional header and receives hasDecorations, telling it
    // whether a header row was drawn.
    content(hasDecorations)
}
