package ud

import androidx.databinding.ObservableField
import model.GameState

/** The play screen's state for its data-binding layouts: the game's state, and the click on the pause overlay. */
class GameViewModel(private val onResume: () -> Unit) {
    @JvmField
    val gameState = ObservableField<GameState>()

    /** The paused board's overlay was tapped: the game goes on. */
    fun onOverlayClick() = onResume()
}
