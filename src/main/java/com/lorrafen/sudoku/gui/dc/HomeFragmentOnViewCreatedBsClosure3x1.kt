/*
 * A new-game bottom sheet tied to a HomeFragment, which acts on the fragment's last game.
 * Restarting or starting a new game closes that last game and sends an analytics tap event naming
 * the button.
 */
package com.lorrafen.sudoku.gui.dc

import analytics.Analytics
import analytics.AnalyticsParams
import android.content.Context
import com.lorrafen.sudoku.gui.newgame.NewGameBottomSheet
import settings.Complexity
import java.util.Locale

class HomeFragmentOnViewCreatedBsClosure3x1(private val homeFragment: HomeFragment, context: Context) : NewGameBottomSheet(context) {

    override fun onGameReset() {
        // The sheet's game is set to the fragment's last game before the base reset runs, so the
        // reset applies to that game.
        setGame(homeFragment.lastGame)
        super.onGameReset()

        closeGame(homeFragment.lastGame)
        sendEventMenuButton(
            "restart"
        )
    }

    override fun onNewGameStart(complexity: Complexity) {
        super.onNewGameStart(complexity)

        // The last game is closed only if there is one. A new game can start with none.
        homeFragment.lastGame?.let { closeGame(it) }
        sendEventMenuButton(
            complexity.name.lowercase(Locale.US)
        )
    }

    private fun sendEventMenuButton(event: String) {
        Analytics.ss_newGameMenu_tap.send {
            it.param(
                AnalyticsParams.button,
                event
            )
        }
    }
}
