package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/**
 * IconImage composable that displays an image with the given [imageUri] in a rounded corner shape.
 *
 * @param modifier The modifier to be applied to the image.
 * @param imageUri The URI of the image to be displayed.
 * @param roundedCornerShape The shape of the rounded corners.
 * @param onClick The callback to be invoked when the image is clicked.
 */
@Composable
private fun IconImage(
    modifier: Modifier = Modifier,
    imageUri: String,
    roundedCornerShape: RoundedCornerShape,
    onClick: (() -> Unit)?) {
    // AsyncImage loads the URI asynchronously. ContentScale.Crop fills the square size set by the
    // callers, trimming overflow instead of letterboxing.
    AsyncImage(
        model = imageUri,
        contentDescription = "ad icon",
        contentScale = ContentScale.Crop,
        modifier = modifier
            .clip(roundedCornerShape)
            .clickable(onClick)
    )
}

/**
 * Medium-sized Icon with the given [imageUri].
 *
 * @param modifier Modifier to be applied to IconImage
 * @param imageUri Image to be displayed.
 * @param onClick Callback when the image is clicked.
 */
@Composable
fun IconImageMedium(
    modifier: Modifier = Modifier,
    imageUri: String,
    onClick: (() -> Unit)?
) = IconImage(modifier = modifier.size(42.dp), imageUri = imageUri, roundedCornerShape = RoundedCornerShapeMedium, onClick = onClick)

/**
 * Small-sized Icon with the given [imageUri].
 *
 * @param modifier Modifier to be applied to IconImage
 * @param imageUri Image to be displayed.
 * @param onClick Callback when the image is clicked.
 */
@Composable
fun IconImageSmall(
    modifier: Modifier = Modifier,
    imageUri: String,
    onClick: (() -> Unit)?
) = IconImage(modifier = modifier.size(64.dp), imageUri = imageUri, roundedCornerShape = RoundedCornerShapeSmall, onClick = onClick)

/**
 * Preview of the [IconImage] composable.
 */
@Preview
@Composable
private fun IconImagePreview() {
    MaterialTheme {
        Surface {
            // The preview uses a fixed 5.dp corner, not the percentage shapes the public sizes
            // use.
            IconImage(imageUri = "", roundedCornerShape = RoundedCornerShape(5.dp), onClick = {})
        }
    }
}

/**
 * An Int argument is a percent of the shorter side. At the medium size, 5% of 42dp gives about
 * 2.1dp corners.
 */
private val RoundedCornerShapeMedium = RoundedCornerShape(5)
/**
 * At the small size, 7% of 64dp gives about 4.5dp corners.
 */
private val RoundedCornerShapeSmall = RoundedCornerShape(7)
