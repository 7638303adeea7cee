/*
 * A play bottom sheet for one grid cell of a season postcard, with its title hidden. Continuing
 * plays the cell's existing game straight away. Restarting first builds a fresh game for the
 * cell's level and index, writes it through GameSaver, inserts it into the fragment's repository,
 * and only then plays. Both paths end in the same fragment.play call with the same provider, rule
 * id, settings and cell.
 */
package com.lorrafen.sudoku.gui.seasons

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import gamedata.GridCell
import gamedata.RewardRepository
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.gui.dc.PlayBottomSheet
import progress.EventProgress
import progress.LevelIntentProvider
import data.GameSaver
import io.reactivex.android.schedulers.AndroidSchedulers

class SeasonFragmentInitPostcardUiClosure2x5x1x1(
    private val fragment: SeasonFragment,
    private val levelProvider: LevelIntentProvider,
    private val rules: RewardRepository,
    private val levelSettings: EventProgress,
    private val cell: GridCell,
    activity: FragmentActivity
) : PlayBottomSheet(activity) {

    override fun onContinue(view: View) {
        super.onContinue(view)
        fragment.play(levelProvider, rules.ruleId(), levelSettings, cell)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.title)?.visibility = View.GONE
    }

    override fun onRestart(view: View) {
        super.onRestart(view)
        // Create a new game for the cell, save it and then start playing
        val createGameAction = fragment.gameRepository
            .createGame(rules.ruleId(), cell.level(), cell.index())
            .flatMapCompletable { game ->
                fragment.requireContext().applicationContext.let { GameSaver(it).save(game) }
                // The save call runs inside the lambda and its result is dropped, so the chain
                // completes when the insert's Completable completes.
                fragment.gameRepository.insertGame(game)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                fragment.play(levelProvider, rules.ruleId(), levelSettings, cell)
            }
            .subscribe()

        // The fragment owns this subscription, so disposing createDisposable before the insert
        // finishes means play is never called.
        fragment.createDisposable.add(createGameAction)
    }
}
