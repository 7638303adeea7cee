package com.lormetix.animation;

import android.animation.Animator;
import android.animation.TimeAnimator;

import com.lormetix.adn.response.AdUnit;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * <b>Timed-Animator</b>
 *
 * <p>Custom container class to animate several animation holders via
 * a single controller.
 *
 * <p>Created by the {@link TimedAnimationBuilder}
 */
public class TimedAnimation extends TimeAnimator implements AnimationController, TimeAnimator.TimeListener, Animator.AnimatorListener {
    public final String name;
    /**
     * Largest gridSize among the holders, or -1 once any holder is infinite; a negative value
     * disables seeking in setFraction.
     */
    public final int duration;
    public final LinkedList<AnimationCore> holders;
    public LinkedList<AnimationCore> activeHolders;
    public FinishListener listener;
    /**
     * Starts at -1 so the first seek to any fraction in [0, 1] is applied.
     */
    public float lastFraction = -1;

    // -----------------------------------------------------------

    public TimedAnimation(String name, int duration, LinkedList<AnimationCore> holders) {
        super();
        this.name = name;
        this.duration = duration;
        this.holders = holders;

        this.setTimeListener(this);
    }

    @Override
    public void setListener(FinishListener onFinish) {
        // Animators don't track state, clone a copy of the animation holders
        activeHolders = (LinkedList<AnimationCore>) holders.clone();

        // A null listener removes this object as AnimatorListener, so ending is no longer
        // reported. A non-null one is registered only once.
        if (onFinish == null) {
            if (listener != null) {
                // Remove the listener when removing the callback
                listener = null;
                super.removeListener(this);
            }
        } else {
            if (listener == null) {
                super.addListener(this);
            }
            listener = onFinish;
        }

        // Starting resets the TimeAnimator clock, so totalTime in onTimeUpdate counts from this
        // call.
        super.start();
    }

    // -----------------------------------------------------------
    // Animation Callbacks
    // -----------------------------------------------------------

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (listener != null) {
            // Use the name of the animator as identifier
            listener.onFinish(name);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
        // Live frames notify: finished holders are removed, and end() fires once none are left.
        applyFrame(totalTime, true, false);
    }

    @Override
    public void start() {
        setListener(null);
    }

    // -----------------------------------------------------------

    @Override
    public void setFraction(float fraction) {
        if (duration < 0 || fraction == lastFraction) {
            // Do not manually manipulate the frame, will continue as an animator update
            return;
        }

        // Live playback stops first. The active list is dropped so it is rebuilt below from all
        // holders, including ones already removed as finished.
        if (this.isStarted()) {
            this.activeHolders = null;
            super.cancel();
        }

        final int currentTime;
        // The fraction is clamped to [0, 1] of the longest duration. Example: duration 2000 with
        // fraction 0.25 gives 500 ms; 1.3 gives 2000.
        if (fraction > 1f) {
            currentTime = duration;
        } else if (fraction < 0) {
            currentTime = 0;
        } else {
            currentTime = (int) (duration * fraction);
        }

        // Cancelling or manual frame update will set the active list to null
        if (activeHolders == null) {
            activeHolders = (LinkedList<AnimationCore>) holders.clone();
        }

        // Seeking never removes holders. A fraction below the last one walks the holders in
        // reverse order.
        applyFrame(currentTime, false, fraction < lastFraction);
        lastFraction = fraction;
    }

    // -----------------------------------------------------------

    public final void applyFrame(long timeMs, final boolean notify, final boolean reverse) {
        // Nothing left to animate
        if (activeHolders == null) {
            return;
        }

        // As used below, cellWidth acts as the start delay, cellGap as the cycle length,
        // cellHeight as the pause between cycles and gridSize as the end time.
        long cycleTime; // Animation time after delay
        long intraTime; // Animation time after cycle time trimmed

        final Iterator<AnimationCore> iterator;
        if (reverse) {
            iterator = activeHolders.descendingIterator();
        } else {
            iterator = activeHolders.iterator();
        }

        while (iterator.hasNext()) {
            final AnimationCore holder = iterator.next();
            final AdUnit spec = holder.spec;

            // A time equal to the delay still counts as not started.
            if (spec.cellWidth >= timeMs) {
                // Not started
                holder.setFraction(0);
                holder.inRepeat = false;
                continue;
            }

            // Animation has started since the delay threshold
            if (spec.cellGap <= 0) {
                // Invalid animation, cycle is complete when start delay is finished
                holder.setFraction(reverse ? 0 : 1f);
                if (notify) {
                    iterator.remove();
                }
                continue;
            }

            // A negative gridSize never completes, which keeps the whole animation running. A
            // finished holder rests at 1 + rowCount. Example: rowCount 2 gives 3.
            if (spec.gridSize >= 0 && timeMs >= spec.gridSize) {
                // Completed the action
                holder.setFraction(1f + spec.rowCount);
                holder.inRepeat = false;
                if (notify) {
                    iterator.remove();
                }
                continue;
            }
            // Animation has started and has not ended

            // Normalize the time for the animation grid
            cycleTime = timeMs - spec.cellWidthWithGap;
            if (cycleTime <= 0) {
                intraTime = 0;
            } else {
                // Total Time MOD Cycle Time => finite animation time
                intraTime = (cycleTime % spec.cellHeightWithGap) - spec.cellHeight;
                // Example: cellWidthWithGap 1000, cellHeightWithGap 700, cellHeight 200 at time
                // 2500 gives cycleTime 1500, 1500 % 700 = 100, then -100, which is inside a pause.
                // A holder still marked inRepeat falls through once and is held at its cycle end.
                if (intraTime <= 0 && !holder.inRepeat) {
                    // Still within a pause
                    continue;
                }
            }

            final float fraction;
            if (cycleTime <= 0) {
                // Within the first cycle
                fraction = (timeMs - spec.cellWidth) * 1f / spec.cellGap;
                holder.inRepeat = cycleTime != 0;
            } else if (intraTime > 0) {
                // Within a repeat after applying the modulus
                fraction = (int) (cycleTime / spec.cellHeightWithGap) + 1 + intraTime * 1f / spec.cellGap;
                holder.inRepeat = intraTime != spec.cellGap;
            } else if (reverse && spec.isFixedLayout()) {
                // When rewinding a fixed layout, snap to the 0 frame
                fraction = 0;
                holder.inRepeat = false;
            } else {
                // Within the pause after a repeat, hold the end of the cycle
                fraction = (int) (cycleTime / spec.cellHeightWithGap) + 1;
                holder.inRepeat = false;
            }

            holder.setFraction(fraction);
        }

        // Only live frames end the animation. end() leads to onAnimationEnd, which reports name.
        if (notify && this.activeHolders.size() == 0) {
            this.activeHolders = null;
            // Will invoke the animation end notification via [onAnimationEnd]
            this.end();
        }
    }

    // -----------------------------------------------------------
    // Controller builder
    // -----------------------------------------------------------

    public static class TimedAnimationBuilder implements AnimationBuilder {
        public final String name;
        public final LinkedList<AnimationCore> holders = new LinkedList<>();
        public int longestDuration = 0;

        public TimedAnimationBuilder(String name) {
            this.name = name;
        }

        @Override
        public void add(AnimationCore animationHolder) {
            // Any negative gridSize fixes the duration at -1; otherwise the largest is kept.
            // Example: 800, 1500, 1200 give 1500.
            final int grid = animationHolder.spec.gridSize;
            if (longestDuration >= 0) {
                if (grid < 0) {
                    // Switching to infinite duration
                    longestDuration = -1;
                } else if (grid > longestDuration) {
                    // Store the highest action duration
                    longestDuration = grid;
                }
            }
            holders.add(animationHolder);
        }

        @Override
        public AnimationController build() {
            return new TimedAnimation(name, longestDuration, holders);
        }
    }
}
