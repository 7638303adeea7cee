package com.lormetix.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.lormetix.adn.response.AdUnit;
import com.lormetix.adn.ui.UiHandler;

/**
 * <b>Repeat Animation Listener</b>
 *
 * <p>Restarts the animation after the cell height delay until the repeat
 * count is reached. Flexible layouts are reversed on every odd repeat.
 */
public class RepeatListener extends AnimatorListenerAdapter {
    public final AdUnit spec;
    public ReverseRunnable reverser;
    public boolean cancelled = false;
    public int repeatCount = 0;

    // -----------------------------------------------------------

    public RepeatListener(AdUnit spec) {
        this.spec = spec;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // A fresh start clears an earlier cancel so the next end can repeat again.
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancel resets the count, disarms a pending reverse and restores the cellWidth start
        // delay that repeats replaced with cellHeight.
        cancelled = true;
        repeatCount = 0;
        if (reverser != null) {
            reverser.animator = null;
        }
        animation.setStartDelay(spec.cellWidth);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        final int maxRepeats = spec.rowCount;
        // Animator.cancel also delivers onAnimationEnd, and the cancelled flag keeps that end from
        // restarting. Example: rowCount 2 restarts twice, then resets the count.
        if (cancelled || (maxRepeats >= 0 && repeatCount >= maxRepeats)) {
            repeatCount = 0;
            return;
        }

        repeatCount++;
        // On flexible layouts, odd repeats play backwards through reverse() after cellHeight ms,
        // and even repeats restart forwards.
        if (spec.isFlexLayout() && (repeatCount % 2 == 1)) {
            // Reverse after the repeat delay
            if (reverser == null) {
                reverser = new ReverseRunnable();
            }
            reverser.animator = animation;
            UiHandler.getInstance().postDelayed(reverser, spec.cellHeight);
            return;
        }

        // Use start delay here so rendered fraction is back at 0% until the
        // repeat delay has expired
        animation.setStartDelay(spec.cellHeight);
        animation.start();
    }

    // -----------------------------------------------------------

    public static class ReverseRunnable implements Runnable {
        public Animator animator;

        @Override
        public void run() {
            // Cancel clears the animator, so a reverse that was already posted does nothing.
            if (animator instanceof ValueAnimator) {
                ((ValueAnimator) animator).reverse();
            }
        }
    }
}
