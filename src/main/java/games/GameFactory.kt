package games

import android.content.Context
import model.Game

/** Lays out the puzzles that new games are played on. */
interface GameFactory {
    /** Lays a puzzle of the game's complexity on the game: its level when levelId is set, else one at random. */
    fun startGame(context: Context, game: Game)
}
