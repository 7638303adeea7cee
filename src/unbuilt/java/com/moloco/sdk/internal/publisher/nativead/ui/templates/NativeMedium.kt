/*
 * Lays out the medium native ad inside NativeContainer: a header row of icon beside a column of
 * title, optional sponsor text and optional rating, then caller-supplied content, then a CTA. The
 * container is told whether a sponsor exists and is given the privacy and main-link handlers. It
 * hands back showSponsored, which here only changes the header's top padding. The content lambda
 * runs in ColumnScope, so callers can use weight to make it fill the height left between header
 * and CTA.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.moloco.sdk.internal.publisher.nativead.ui.CTAMedium
import com.moloco.sdk.internal.publisher.nativead.ui.IconImageMedium
import com.moloco.sdk.internal.publisher.nativead.ui.RatingMedium
import com.moloco.sdk.internal.publisher.nativead.ui.SponsorTextMedium
import com.moloco.sdk.internal.publisher.nativead.ui.TitleMedium

/**
 * Shared horizontal inset for the header row; the video variant reuses it so its player lines up
 * with the header.
 */
internal val NativeMediumContentHorizontalPadding = 19.dp

@Composable
internal fun NativeMedium(
    modifier: Modifier = Modifier,
    data: NativeTemplateBaseData,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The sponsor flag is true only when data.sponsored is non-null. When showSponsored is true
    // the header row gets 0.dp top padding, otherwise 16.dp.
    NativeContainer(
        modifier,
        data.sponsored != null,
        data.privacyOnClick,
        data.mainLinkOnClick
    ) { showSponsored ->
        Row(
            Modifier
                .padding(
                    start = NativeMediumContentHorizontalPadding,
                    top = if (showSponsored) 0.dp else 16.dp,
                    end = NativeMediumContentHorizontalPadding,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconImageMedium(imageUri = data.icon.uri, onClick = data.icon.onClick)
            Column(
                modifier = Modifier.padding(start = 8.dp),
                verticalArrangement = Arrangement.Center,
            ) {
                TitleMedium(text = data.title.text, onClick = data.title.onClick)
                // Sponsor's name goes directly under the title
                data.sponsored?.let {
                    SponsorTextMedium(text = it.text, onClick = it.onClick)
                }
                // Optional rating section
                data.rating?.let {
                    // If stars has a fractional part, toInt truncates it toward zero, so 4.5
                    // becomes 4; outOf is passed unchanged.
                    RatingMedium(stars = it.stars.toInt(), outOf = it.outOf, onClick = it.onClick)
                }
            }
        }
        // The content is called after the header and before the CTA, which fixes their vertical
        // order.
        content()
        CTAMedium(text = data.cta.text, onClick = data.cta.onClick)
    }
}

@Preview
@Composable
private fun NativeMediumPreview() {
    MaterialTheme {
        NativeMedium(
            data = SampleNativeData.sampleData,
        ) {
            // A black box weighted to take the leftover height stands in for real content.
            Row(
                modifier = Modifier
                    .background(color = Color.Black)
                    .weight(1f)
                    .fillMaxWidth()
            ) {}
        }
    }
}
