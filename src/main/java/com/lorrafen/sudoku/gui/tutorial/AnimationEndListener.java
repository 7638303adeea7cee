/*
 * Reacts to the end of a tutorial animation. If the step was completed during the onboarding flow,
 * it triggers the host activity's back handling. Otherwise it logs a passed level when completed,
 * shows the fragment's current step and asks the view to redraw.
 */
package com.lorrafen.sudoku.gui.tutorial;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.core.sudoku.data.config.TutorialConfig;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final TutorialGameFragment fragment;
    public final View view;
    public final boolean completed;

    public AnimationEndListener(TutorialGameFragment fragment, View view, boolean completed) {
        super();
        this.fragment = fragment;
        this.view = view;
        this.completed = completed;
    }

    @Override
    public void onAnimationEnd(@NotNull Animator animation) {
        Intrinsics.checkParameterIsNotNull(animation, "animation");
        // Completion during onboarding leaves the screen at once, so logLevelPassed is only
        // reached outside onboarding.
        if (completed && TutorialConfig.Companion.getInstance().isOnboardingFlow()) {
            fragment.requireActivity().onBackPressed();
        } else {
            if (completed) {
                TutorialGameFragment.access$getTutorLogger$p(fragment).logLevelPassed();
            }
            TutorialGameFragment.access$showCurrentStep(fragment);
            view.postInvalidate();
        }
    }
}
