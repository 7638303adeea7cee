/*
 * Renders the medium native template with a VAST video player as its content, plus a preview of
 * the same layout. NativeMediumVideo passes its NativeMediumVideoData straight to NativeMedium,
 * which accepts it because it extends NativeTemplateBaseData. It places VastRenderer in the
 * content slot with weight(1f) so the video fills the height between header and CTA.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.moloco.sdk.internal.publisher.nativead.ui.clickable
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.OverrideVastContainerOnClick
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastRenderer

@Composable
internal fun NativeMediumVideo(
    modifier: Modifier = Modifier,
    data: NativeMediumVideoData,
) {
    NativeMedium(
        modifier,
        data = data,
    ) {
        // Every click path on the player goes to data.video.onClick, both through the clickable
        // modifier and as all three handlers of OverrideVastContainerOnClick. Skip button, CTA
        // button, progress bar and playback control are passed null; this template's CTA is the
        // CTAMedium that NativeMedium draws below.
        VastRenderer(
            data.video.vastAdViewModel,
            Modifier
                .padding(horizontal = NativeMediumContentHorizontalPadding, vertical = 6.dp)
                .weight(1f)
                .fillMaxWidth()
                .clickable(data.video.onClick),
            Color.Black,
            null,
            skipButton = null,
            ctaButton = null,
            progressBar = null,
            overrideVastContainerOnClick = OverrideVastContainerOnClick(
                data.video.onClick,
                data.video.onClick,
                data.video.onClick
            ),
            playbackControl = null
        )
    }
}

@Preview
@Composable
private fun NativeMediumVideoPreview() {
    MaterialTheme {
        val data = SampleVast.videoData
        NativeMedium(
            modifier = Modifier.background(color = Color.DarkGray),
            data = data
        ) {
            // The preview's player gets no click handlers and zero vertical padding, and is
            // clipped to 8.dp rounded corners over a dark gray background.
            VastRenderer(
                data.video.vastAdViewModel,
                Modifier
                    .padding(horizontal = NativeMediumContentHorizontalPadding, vertical = 0.dp)
                    .weight(1f)
                    .clip(RoundedCornerShape(8.dp))
            )
        }
    }
}
