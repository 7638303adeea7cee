/*
 * Composable wrapper that renders an image request through AsyncImageImpl with fixed center
 * alignment, the default transform and the default filter quality. Callers choose only the model,
 * modifier and content scale, while the loader comes from currentImageLoader when one is provided.
 */
package app.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.SingletonImageLoader
import request.ImageRequest

@Composable
public fun AsyncImage(
    model: ImageRequest?,
    modifier: Modifier,
    contentScale: ContentScale,
) {
    AsyncImageImpl(
        model = model,
        // Falls back to the app-wide loader when none is provided.
        imageLoader = currentImageLoader.current ?: SingletonImageLoader.get(LocalContext.current),
        modifier = modifier,
        transform = AsyncImagePainter.DefaultTransform,
        alignment = Alignment.Center,
        contentScale = contentScale,
        filterQuality = DrawScope.DefaultFilterQuality,
    )
}
