package com.moloco.sdk.internal.ortb.model

import androidx.compose.ui.graphics.Color
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents the Replay component.
 */
@Serializable
class Replay(
    val padding: UInt,
    @SerialName("horizontal_alignment")
    val horizontalAlignment: HorizontalAlignment,
    @SerialName("vertical_alignment")
    val verticalAlignment: VerticalAlignment,
    @SerialName("foreground_color")
    @Serializable(ColorSerializer::class)
    val foregroundColor: Color,
    @SerialName("control_size")
    val controlSize: UInt? = null,
    @SerialName("background_color")
    @Serializable(ColorSerializer::class)
    val backgroundColor: Color? = null,
)
