/*
 * Draws the native ad call-to-action as a Material button in the brand blue with white, bold,
 * single-line text. CTASmall and CTAMedium both delegate to the private CTA and differ only in
 * size, corner shape and font size. The small one is fixed at 94 by 30 dp with slightly rounded
 * corners. The medium one takes its width from the text, is 33 dp tall and has square corners.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.moloco.sdk.internal.molocoBlue

/**
 * The Int argument is a percent of the shorter side, so on the 30 dp small button each corner
 * radius is about 0.9 dp.
 */
private val CTASmallShape = RoundedCornerShape(3)

private val CTASmallFontSize = 10.sp

private val CTAMediumShape = RectangleShape

private val CTAMediumFontSize = 12.sp

/**
 * This value shares its name with the PaddingValues function, and the bare PaddingValues in CTA
 * refers to this value. Zero vertical padding leaves the whole fixed height to the label.
 */
private val PaddingValues = PaddingValues(
    horizontal = 10.dp,
    vertical = 0.dp
)

@Composable
private fun CTA(
    modifier: Modifier = Modifier,
    shape: Shape,
    fontSize: TextUnit,
    text: String,
    onClick: (() -> Unit)
) {
    // The label passes no click handler of its own, leaving clicks to the Button's onClick.
    return Button(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = molocoBlue,
            contentColor = Color.White
        ),
        contentPadding = PaddingValues,
        content = {
            NativeAdText(
                fontWeight = FontWeight.Bold,
                fontSize = fontSize,
                text = text,
                maxLines = 1,
                onClick = null
            )
        }
    )
}

/**
 * The CTA button
 * @param modifier Modifier to be applied to the layout.
 * @param text Text of the button.
 * @param onClick Lambda invoked when the creative is clicked.
 */
@Composable
internal fun CTASmall(
    modifier: Modifier = Modifier,
    text: String,
    onClick: (() -> Unit)
) {
    // The size is applied after the caller's modifier, so padding passed in, as in the preview,
    // sits outside the 94 by 30 dp button.
    return CTA(
        modifier = modifier.size(94.dp, 30.dp),
        shape = CTASmallShape,
        fontSize = CTASmallFontSize,
        text = text,
        onClick = onClick
    )
}

/**
 * The CTA button
 * @param modifier Modifier to be applied to the layout.
 * @param text Text of the button.
 * @param onClick Lambda invoked when the creative is clicked.
 */
@Composable
internal fun CTAMedium(modifier: Modifier = Modifier, text: String, onClick: (() -> Unit)) {
    // wrapContentWidth lets the width follow the label plus the 10 dp side padding, while the
    // height stays fixed at 33 dp.
    return CTA(
        modifier = modifier
            .wrapContentWidth()
            .height(33.dp),
        shape = CTAMediumShape,
        fontSize = CTAMediumFontSize,
        text = text,
        onClick = onClick
    )
}

@Composable
@Preview(showBackground = true)
private fun CTAPreview() {
    // Shows the small button inside MaterialTheme with a sample label and an empty click handler.
    MaterialTheme {
        CTASmall(
            modifier = Modifier.padding(8.dp),
            text = "CTA",
            onClick = {}
        )
    }
}
