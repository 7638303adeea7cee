/*
 * Screen flags; a null orientation means no orientation lock is applied.
 */
package app.playable

internal data class PlayableUiState(
    val webViewVisible: Boolean,
    val closeButtonVisible: Boolean,
    val orientation: Int?
)
