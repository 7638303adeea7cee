package data

import android.content.Context
import com.lorrafen.sudoku.game.db.RepositoryProvider
import model.Game
import model.GameState

/** Saves games, or clears a game's progress so that it starts again from its givens. */
class GameSaver(@Suppress("unused") private val context: Context) {
    fun save(game: Game) {
        RepositoryProvider.getInstance().sudokuGameRepository.update(game)
    }

    /** The game goes back to its givens, with no time, score or mistakes; it stays the same game. */
    fun clearProgress(game: Game) {
        game.load(game.puzzle, game.solution)
        game.time = 0
        game.score = 0
        game.mistakesCount = 0
        game.state = GameState.CREATED
    }
}
