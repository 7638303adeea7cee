package newgamesheet

import settings.Complexity

/** What the new game sheet's options do. */
interface NewGameCallback {
    fun onNewGameStart(complexity: Complexity)

    fun onGameReset()

    fun onCustomGameStart()
}
