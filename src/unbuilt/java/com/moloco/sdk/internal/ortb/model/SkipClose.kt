package com.moloco.sdk.internal.ortb.model

import androidx.compose.ui.graphics.Color
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents the skip button configuration.
 * @param delaySeconds - The delay in seconds before the skip button is enabled to the user.
 * @param padding - The padding around the SkipClose.
 * @param controlSize - The size of the SkipClose.
 * @param horizontalAlignment - The horizontal alignment of the SkipClose.
 * @param verticalAlignment - The vertical alignment of the SkipClose.
 * @param foregroundColor - The color of the SkipClose in hexadecimal format.
 * @param backgroundColor - The background color of the SkipClose in hexadecimal format.
 */
@Serializable
internal class SkipClose(
    @SerialName("delay_seconds")
    val delaySeconds: UInt,
    val padding: UInt,
    @SerialName("control_size")
    val controlSize: UInt,
    @SerialName("horizontal_alignment")
    val horizontalAlignment: HorizontalAlignment,
    @SerialName("vertical_alignment")
    val verticalAlignment: VerticalAlignment,
    @SerialName("foreground_color")
    @Serializable(with = ColorSerializer::class)
    val foregroundColor: Color,
    @SerialName("background_color")
    @Serializable(with = ColorSerializer::class)
    val backgroundColor: Color? = null
)
