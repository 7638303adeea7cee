/*
 * Bottom sheet for a chosen calendar day. Continue plays the fragment's intent at once. Restart
 * loads that day's board game, saves it, restarts it in the repository, and then, on the main
 * thread, tags the intent and plays it. The restart chain is added to the fragment's
 * resumeDisposable, so disposing that container drops a pending restart.
 */
package com.lorrafen.sudoku.gui.dc

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import model.GameTarget
import io.reactivex.android.schedulers.AndroidSchedulers
import data.GameSaver
import utils.GameIntents
import launch.ExtraFrom

class DcFragmentClickPlayBtnBsClosure(private val fragment: DcFragment,
                                      private val intent: Intent,
                                      private val formattedSelectedDate: String,
                                      activity: FragmentActivity) : PlayBottomSheet(activity) {
    override fun onContinue(view: View) {
        super.onContinue(view)
        fragment.play(intent)
    }

    override fun onRestart(view: View) {
        super.onRestart(view)
        fragment.resumeDisposable.add(fragment.gameRepository.getDcGame(formattedSelectedDate, GameTarget.BOARD)
                .flatMapCompletable { game ->
                    GameSaver(fragment.requireContext().applicationContext).save(game)
                    io.reactivex.Completable.fromAction { fragment.gameRepository.restartGame(game) }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    // The restart source is added only on this path, and only after the restart
                    // completes.
                    GameIntents.putFrom(intent, ExtraFrom.DcCalendarRestart)
                    fragment.play(intent)
                }
                .subscribe())
    }
}
