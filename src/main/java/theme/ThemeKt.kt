/*
 * Wraps composable content in a MaterialTheme with Material's default light color palette.
 */
package theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

@Composable
internal fun LanviTecTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = lightColors(),
        content = content
    )
}
