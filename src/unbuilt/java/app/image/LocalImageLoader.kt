/*
 * Composition local for an optional ImageLoader; it is null by default, so AsyncImage uses the
 * singleton loader.
 */
package app.image

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import coil.ImageLoader

public val currentImageLoader: ProvidableCompositionLocal<ImageLoader?> = staticCompositionLocalOf(
    defaultFactory = { null },
)
