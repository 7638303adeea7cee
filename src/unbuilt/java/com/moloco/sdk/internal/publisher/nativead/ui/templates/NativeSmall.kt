/*
 * Lays out the small native ad template inside NativeContainer, using data from
 * NativeTemplateBaseData. The container receives the privacy and main-link handlers and a flag for
 * whether a sponsored label exists. The content is one row: the icon on the left, then a column
 * with the title above a row holding the optional sponsored text and rating, which ends with the
 * call-to-action button. Each asset passes its own nullable click handler to its small component.
 * A preview renders the layout with sample values.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.moloco.sdk.internal.publisher.nativead.ui.CTASmall
import com.moloco.sdk.internal.publisher.nativead.ui.IconImageSmall
import com.moloco.sdk.internal.publisher.nativead.ui.RatingSmall
import com.moloco.sdk.internal.publisher.nativead.ui.SponsorTextSmall
import com.moloco.sdk.internal.publisher.nativead.ui.TitleSmall

private val ContentHorizontalPadding = 14.dp
private val ContentVerticalPadding = 18.dp
private val AssetHorizontalPadding = 10.dp

@Composable
@Suppress("MagicNumber")
internal fun NativeSmall(
    modifier: Modifier = Modifier,
    data: NativeTemplateBaseData,
) {
    NativeContainer(
        modifier = modifier,
        hasSponsoredLabel = data.sponsored != null,
        privacyOnClick = data.privacyOnClick,
        mainLinkOnClick = data.mainLinkOnClick,
        container = { lastClickable ->
            // The top padding is dropped when the container already reserves space above the content.
            Row(
                modifier = Modifier.padding(
                    start = NativeMediumContentHorizontalPadding,
                    top = if (lastClickable) 0.dp else ContentVerticalPadding,
                    end = NativeMediumContentHorizontalPadding,
                    bottom = ContentVerticalPadding
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconImageSmall(
                    uri = data.icon.uri,
                    clickable = data.icon.onClick,
                )
                Column(
                    modifier = Modifier.padding(start = AssetHorizontalPadding)
                ) {
                    TitleSmall(
                        text = data.title.text,
                        clickable = data.title.onClick,
                    )
                    Row {
                        // Weight 1f gives this column all the width left after the CTA is
                        // measured, which pushes the button to the row's end. If both sponsored
                        // and rating are null, the column is empty but still takes that space.
                        Column(
                            modifier = Modifier.weight(1f)
                        ) {
                            val sponsored = data.sponsored
                            if (sponsored != null) {
                                SponsorTextSmall(
                                    text = sponsored.text,
                                    clickable = sponsored.onClick,
                                )
                            }
                            val rating = data.rating
                            if (rating != null) {
                                // Stars are truncated, not rounded, so the preview's 4.5 of 5 is
                                // shown as 4.
                                RatingSmall(
                                    rating = rating.stars.toInt(),
                                    outOf = rating.outOf,
                                    clickable = rating.onClick,
                                )
                            }
                        }
                        // The CTA is always drawn, because the data class makes its text and click
                        // handler non-null. The start padding separates it from the text column.
                        CTASmall(
                            modifier = Modifier.padding(start = AssetHorizontalPadding),
                            text = data.cta.text,
                            clickable = data.cta.onClick,
                        )
                    }
                }
            }
        }
    )
}

@Preview
@Composable
private fun NativeSmallPreview() {
    MaterialTheme {
        // The CTA gets an empty lambda because its handler cannot be null, while every other
        // handler here is null.
        NativeSmall(
            data = NativeTemplateBaseData(
                title = NativeTemplateBaseData.TextField("Title", null),
                sponsored = NativeTemplateBaseData.TextField("Sponsored", null),
                icon = NativeTemplateBaseData.Image("", null),
                rating = NativeTemplateBaseData.Rating(4.5f, 5, null),
                cta = NativeTemplateBaseData.CTA("Install", onClick = {}),
                privacyOnClick = null,
                mainLinkOnClick = null
            )
        )
    }
}
