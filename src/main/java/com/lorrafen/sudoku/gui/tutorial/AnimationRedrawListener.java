/*
 * On every animation frame, asks the given board view to redraw through postInvalidate, so cell
 * property animations actually reach the screen.
 */
package com.lorrafen.sudoku.gui.tutorial;

import android.animation.ValueAnimator;

import java.util.ArrayList;

public final class AnimationRedrawListener implements ValueAnimator.AnimatorUpdateListener {
    public final TutorialBoardView view;

    public AnimationRedrawListener(int index, TutorialBoardView view, ArrayList animators) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        this.view.postInvalidate();
    }
}
