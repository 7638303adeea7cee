/*
 * Applies the expected value when the enabled number control is tapped. It appends the (cell,
 * value) pair to the saved inputs, detaches the board and control listeners, writes the value into
 * the cell and plays a highlight animation over the related cells. When the animation ends with
 * fewer than six stored inputs, the fragment shows its current step again. With six or more, it
 * completes the step, resets the inputs, increments the passed levels, logs completion, opens the
 * main screen and finishes the activity.
 */
package com.lorrafen.sudoku.gui.tutorial;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;

import app.core.sudoku.data.config.TutorialConfig;
import app.core.sudoku.settings.prefs.AppPrefs;
import lib.games.sudoku.feature.tutorial.TutorialDefaults;
import lib.games.sudoku.feature.tutorial.TutorialGameSettings;
import lib.games.sudoku.feature.tutorial.TutorialHighlight;
import utils.ThemeUtils;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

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
        TutorialGameSettings settings = TutorialGameFragment.access$getTutorGameSettings$p(handler.fragment);
        Pair<Integer, Integer>[] inputs = TutorialGameFragment.access$getTutorGameSettings$p(handler.fragment).getInputs();
        // ArraysKt.plus returns a copy with the pair appended, so five stored pairs become six. A
        // null inputs array stays null.
        settings.setInputs(inputs != null ? ArraysKt.plus(inputs, new Pair<>(Integer.valueOf(highlight.getCellIndex()), Integer.valueOf(highlight.getValue()))) : null);

        // Both listeners are cleared before the animation starts, so no further board touch or tap
        // on this control is handled until a new step sets them again.
        handler.boardView.setCellTouchListener(null);
        v.setOnClickListener(null);
        handler.boardView.getCells()[highlight.getCellIndex()].setValue(highlight.getValue());
        handler.boardView.invalidate();
        handler.boardView.clearHighlights();
        // Index -1 is outside the cell array, so no cell stays selected while the animation runs.
        handler.boardView.setSelectedCellIndex(-1);
        AnimatorSet anim = handler.boardView.createHighlightAnimation(highlight.getHighlightedCells());
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(@NotNull Animator animation) {
                Intrinsics.checkParameterIsNotNull(animation, "animation");
                Pair<Integer, Integer>[] entered = TutorialGameFragment.access$getTutorGameSettings$p(CellTapListener.this.handler.fragment).getInputs();
                // The level is finished once six inputs have been entered
                if ((entered != null ? entered.length : 0) < 6) {
                    TutorialGameFragment.access$showCurrentStep(CellTapListener.this.handler.fragment);
                    CellTapListener.this.view.postInvalidate();
                } else {
                    // completeTutorial runs only in the onboarding flow and only while AppPrefs
                    // does not yet report the tutorial as passed.
                    if (TutorialConfig.Companion.getInstance().isOnboardingFlow() && !AppPrefs.isTutorialPassed()) {
                        TutorialGameFragment.access$completeTutorial(CellTapListener.this.handler.fragment);
                    }
                    TutorialGameFragment.access$completeStep(CellTapListener.this.handler.fragment, true);

                    // Inputs go back to the defaults before passedLevels is raised by one, so the
                    // next level starts without the pairs from this one.
                    TutorialGameFragment.access$getTutorGameSettings$p(CellTapListener.this.handler.fragment).setInputs(TutorialDefaults.emptyInputs());
                    TutorialGameSettings gameSettings = TutorialGameFragment.access$getTutorGameSettings$p(CellTapListener.this.handler.fragment);
                    gameSettings.setPassedLevels(gameSettings.getPassedLevels() + 1);

                    TutorialGameFragment.access$getTutorLogger$p(CellTapListener.this.handler.fragment).logComplete();

                    Context context = CellTapListener.this.handler.fragment.requireContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
                    // Opens the main screen, then finishes the activity hosting the fragment.
                    ThemeUtils.getNavigator(context).openMainScreen(context, null);
                    CellTapListener.this.handler.fragment.requireActivity().finish();
                }
            }
        });
        anim.start();
    }
}
