/*
 * Handles a tap on a number button in a step that works on one cell. It writes the number into the
 * board's selected cell, animates a fixed group of cells, and reports the step as done to the
 * fragment.
 */
package com.lorrafen.sudoku.gui.tutorial;

import android.animation.AnimatorSet;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class TutorialGameFragment$setupSingleNumberControl$$inlined$also$lambda$1 implements View.OnClickListener {
    public final View numberControl;
    public final TutorialGameFragment fragment;
    public final TutorialBoardView board;
    public final int number;
    public final boolean completesLesson;

    @Override
    public final void onClick(View view) {
        TutorialGameFragment.access$hideCursor(fragment);
        Intrinsics.checkExpressionValueIsNotNull(view, "numControl");
        // This is a one-shot handler: the button is disabled and loses its listener before
        // anything else happens.
        view.setEnabled(false);
        view.setOnClickListener(null);
        TutorialBoardView tutorialBoardView = board;
        // The board must have a selected cell here; setupSingleNumberControl selects it before it
        // attaches this listener.
        tutorialBoardView.getCells()[tutorialBoardView.getSelectedCellIndex()].setValue(number);
        board.invalidate();
        board.setSelectedCellIndex(-1);
        // Unlike the multi-cell handler, the highlighted group is always cells 0 to 3.
        AnimatorSet animatorSet = board.createHighlightAnimation(new Integer[]{0, 1, 2, 3});
        animatorSet.addListener(TutorialGameFragment.access$createAnimationListener(fragment, numberControl, completesLesson));
        animatorSet.start();
        numberControl.invalidate();
        TutorialGameFragment.access$completeStep(fragment, completesLesson);
    }

    public TutorialGameFragment$setupSingleNumberControl$$inlined$also$lambda$1(View view, TutorialGameFragment fragment, TutorialBoardView tutorialBoardView, int number, boolean completesLesson) {
        this.numberControl = view;
        this.fragment = fragment;
        this.board = tutorialBoardView;
        this.number = number;
        this.completesLesson = completesLesson;
    }
}
