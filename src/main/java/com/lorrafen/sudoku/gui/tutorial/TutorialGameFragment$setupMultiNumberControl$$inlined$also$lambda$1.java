/*
 * Handles a tap on a number button in a tutorial step that highlights a chosen group of cells. It
 * writes the number into the board's selected cell, animates that group, and reports the step as
 * done to the fragment.
 */
package com.lorrafen.sudoku.gui.tutorial;

import android.animation.AnimatorSet;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class TutorialGameFragment$setupMultiNumberControl$$inlined$also$lambda$1 implements View.OnClickListener {
    public final View numberControl;
    public final TutorialGameFragment fragment;
    public final TutorialBoardView board;
    public final int number;
    public final Integer[] highlightedCells;
    public final boolean completesLesson;

    @Override
    public final void onClick(View view) {
        TutorialGameFragment.access$hideCursor(fragment);
        Intrinsics.checkExpressionValueIsNotNull(view, "numControl");
        // Disabling the button and removing its listener makes the handler fire once, so a second
        // tap cannot write the value twice or complete the step again.
        view.setEnabled(false);
        view.setOnClickListener(null);
        TutorialBoardView tutorialBoardView = board;
        tutorialBoardView.getCells()[tutorialBoardView.getSelectedCellIndex()].setValue(number);
        board.invalidate();
        // The selection is cleared to -1 only after the write, because the write reads the
        // selected index.
        board.setSelectedCellIndex(-1);
        AnimatorSet animatorSet = board.createHighlightAnimation(highlightedCells);
        animatorSet.addListener(TutorialGameFragment.access$createAnimationListener(fragment, numberControl, completesLesson));
        animatorSet.start();
        numberControl.invalidate();
        // This runs as soon as the animation starts, not when it ends.
        TutorialGameFragment.access$completeStep(fragment, completesLesson);
    }

    public TutorialGameFragment$setupMultiNumberControl$$inlined$also$lambda$1(View view, TutorialGameFragment fragment, TutorialBoardView tutorialBoardView, int number,
            Integer[] highlightedCells, boolean completesLesson) {
        this.numberControl = view;
        this.fragment = fragment;
        this.board = tutorialBoardView;
        this.number = number;
        this.highlightedCells = highlightedCells;
        this.completesLesson = completesLesson;
    }
}
