package com.lorrafen.sudoku.gui.tutorial;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;

import app.core.sudoku.data.config.TutorialConfig;
import app.core.sudoku.settings.prefs.AppPrefs;
import app.core.sudoku.ui.navigation.GameNavigator;
import app.core.sudoku.ui.tutorial.TutorialDefaults;
import app.core.sudoku.ui.tutorial.TutorialGameSettings;
import app.core.sudoku.ui.tutorial.TutorialHighlight;

import j.h_2;
import j.r.f_2;
import j.u.c.j_2;

import org.jetbrains.annotations.NotNull;

/**
 * Click listener for the candidate digit button that matches a highlighted tutorial cell. It
 * records the input, writes the value into the board, plays the highlight animation and, after six
 * inputs, finishes the level.
 */
public final class CellTapListener implements View.OnClickListener {
    public final View view;
    public final TutorialHighlight highlight;
    public final CellSelectHandler handler;

    public CellTapListener(View view, TutorialHighlight highlight, CellSelectHandler handler, int cellIndex) {
        this.view = view;
        this.highlight = highlight;
        this.handler = handler;
    }

    @Override
    public final void onClick(View v) {
        // Record the entered (cell, value) pair
        TutorialGameSettings settings = TutorialGameFragment.getTutorGameSettings(handler.fragment);
        // If the stored inputs are null the new pair is dropped and the inputs stay null, so the
        // completion count below reads zero.
        h_2[] inputs = TutorialGameFragment.getTutorGameSettings(handler.fragment).getInputs();
        settings.setInputs(inputs != null ? f_2.e(inputs, new h_2<>(Integer.valueOf(highlight.getCellIndex()), Integer.valueOf(highlight.getValue()))) : null);

        // Board touches and this button are both detached before the animation, so a second tap
        // cannot append a duplicate input while it runs.
        handler.boardView.setCellTouchListener(null);
        v.setOnClickListener(null);
        handler.boardView.getCells()[highlight.getCellIndex()].setValue(highlight.getValue());
        handler.boardView.invalidate();
        handler.boardView.clearHighlights();
        // -1 means no cell is selected.
        handler.boardView.setSelectedCellIndex(-1);
        AnimatorSet anim = handler.boardView.createHighlightAnimation(highlight.getHighlightedCells());
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(@NotNull Animator animation) {
                j_2.c(animation, "animation");
                h_2<Integer, Integer>[] entered = TutorialGameFragment.getTutorGameSettings(CellTapListener.this.handler.fragment).getInputs();
                // The level is finished once six inputs have been entered
                if ((entered != null ? entered.length : 0) < 6) {
                    TutorialGameFragment.endAnimation(CellTapListener.this.handler.fragment);
                    CellTapListener.this.view.postInvalidate();
                } else {
                    // The finish callback fires only during onboarding and only while the tutorial
                    // is not yet marked as passed.
                    if (TutorialConfig.Companion.getInstance().isOnboardingFlow() && !AppPrefs.isTutorialPassed()) {
                        TutorialGameFragment.onTutorialFinished(CellTapListener.this.handler.fragment);
                    }
                    TutorialGameFragment.setCompleted(CellTapListener.this.handler.fragment, true);

                    // Inputs are reset before the passed-level count goes up, so the next level
                    // starts with an empty list.
                    TutorialGameFragment.getTutorGameSettings(CellTapListener.this.handler.fragment).setInputs(TutorialDefaults.emptyInputs());
                    TutorialGameSettings gameSettings = TutorialGameFragment.getTutorGameSettings(CellTapListener.this.handler.fragment);
                    gameSettings.setPassedLevels(gameSettings.getPassedLevels() + 1);

                    TutorialGameFragment.getTutorLogger(CellTapListener.this.handler.fragment).logComplete();

                    GameNavigator.Companion navigator = GameNavigator.Companion;
                    Context context = CellTapListener.this.handler.fragment.requireContext();
                    j_2.b(context, "requireContext()");
                    navigator.openMainScreen(context);
                    // The main screen is opened first, then this activity is finished so that Back
                    // does not return to the finished level.
                    CellTapListener.this.handler.fragment.requireActivity().finish();
                }
            }
        });
        anim.start();
    }
}
