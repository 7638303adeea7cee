/*
 * Plays a group of animators as one unit behind the AnimationController interface. The builder
 * keeps only the cores whose spec.type matches its name, collects their animators and tracks the
 * core with the largest gridSize. The controller wraps several animators in one AnimatorSet. A
 * finish listener is hooked through a ListenerBridge on the longest core's animator, and running
 * and paused carry the play state across start, pause, resume and cancel.
 */
package com.lormetix.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>Animation Controller</b>
 *
 * <p>Controller class that plays a group of animators together.
 *
 * <p>Created by the {@link AnimatorControllerBuilder}
 */
public class AnimatorController implements AnimationController {
    public final String name;
    public final AnimationCore holder;
    public final Animator animator;
    /**
     * Created on the longest holder's animator by setListener with a listener and removed by
     * start(); null while no finish listener is attached.
     */
    public ListenerBridge listenerBridge;
    public boolean paused;
    /**
     * running is set by setListener and resume and cleared by cancel; paused lets resume restart
     * the whole animator from its beginning.
     */
    public boolean running;

    // -----------------------------------------------------------

    public AnimatorController(String name, List<Animator> animators, AnimationCore holder) {
        this.name = name;
        this.holder = holder;

        // A null or empty list leaves animator null, and cancel, start and setListener then return
        // early.
        if (animators == null || animators.size() <= 0) {
            animator = null;
        } else {
            final Animator first = animators.get(0);
            final int count = animators.size();
            // One animator is used directly; two or more are wrapped in an AnimatorSet so they
            // start and cancel together.
            if (count == 1) {
                animator = first;
            } else {
                final AnimatorSet set = new AnimatorSet();
                set.playTogether(animators);
                animator = set;
            }
        }
    }

    // -----------------------------------------------------------
    // AnimationController implementation
    // -----------------------------------------------------------

    @Override
    public void setFraction(float fraction) {
    }

    @Override
    public void cancel() {
        // Acts only while running, and clears running before any animator is cancelled.
        if (animator == null || !running) {
            return;
        }

        running = false;

        // Invoke the cancel call directly for animators that are started,
        // or manually fire the callbacks for waiting animators
        if (animator.isStarted()) {
            animator.cancel();
        }

        // Children of a set that have not started still get onAnimationCancel delivered to each of
        // their listeners by hand, so per-child listeners can reset even though the child never
        // ran.
        if (animator instanceof AnimatorSet) {
            final ArrayList<Animator> sub = ((AnimatorSet) animator).getChildAnimations();
            if (sub != null && sub.size() > 0) {
                for (Animator child : sub) {
                    if (child.isStarted()) {
                        child.cancel();
                    } else {
                        final ArrayList<Animator.AnimatorListener> listeners = child.getListeners();
                        if (listeners != null && listeners.size() > 0) {
                            for (Animator.AnimatorListener listener : listeners) {
                                listener.onAnimationCancel(child);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void pause() {
        // Pausing is a cancel with paused set; the position is not kept, because resume starts
        // again from the beginning.
        if (running && !paused) {
            paused = true;
            cancel();
        }
    }

    @Override
    public void resume() {
        if (paused) {
            paused = false;
            // Restart without detaching the bridge, so a finish listener set before pause still fires.
            running = true;
            animator.start();
        }
    }

    @Override
    public void start() {
        // Starting without a listener detaches any bridge left by an earlier setListener call.
        setListener(null);
    }

    @Override
    public void setListener(FinishListener notify) {
        if (animator == null) {
            return;
        }

        running = true;

        // With no longest holder, as when any added core had a negative gridSize, nothing is wired
        // and the listener is ignored.
        if (holder != null) {
            // Setting a listener will notify on the longest animation finished
            if (notify != null) {
                if (listenerBridge == null) {
                    listenerBridge = new ListenerBridge(holder);
                    // The bridge sits on the longest core's animator rather than on the set, so it
                    // fires when that animation ends.
                    holder.animator.addListener(listenerBridge);
                }
                listenerBridge.setListener(notify);
            } else if (listenerBridge != null) {
                holder.animator.removeListener(listenerBridge);
                listenerBridge = null;
            }
        }
        animator.start();
    }

    // -----------------------------------------------------------
    // Controller builder
    // -----------------------------------------------------------

    public static class AnimatorControllerBuilder implements AnimationBuilder {
        public final String name;
        public final List<Animator> animators = new ArrayList<>();
        /**
         * Core with the largest gridSize so far; sizes 300 then 500 keep the 500 core, and a tie
         * keeps the earlier one.
         */
        public AnimationCore longestHolder;
        public boolean finite = true;

        public AnimatorControllerBuilder(String name) {
            this.name = name;
        }

        @Override
        public void add(AnimationCore animationHolder) {
            if (animationHolder == null) {
                return;
            }
            // Cores whose spec.type differs from this builder's name are dropped without notice.
            if (!isEqual(name, animationHolder.spec.type)) {
                return;
            }

            // When the grid dimensions are finite, we need to track down
            // the longest animation to notify on
            if (finite) {
                final int grid = animationHolder.spec.gridSize;
                if (grid < 0) {
                    // One negative gridSize marks the group endless for good: finite stays false,
                    // so later cores no longer compete for longestHolder.
                    finite = false;
                    longestHolder = null;
                } else if (longestHolder == null || (grid > longestHolder.spec.gridSize)) {
                    longestHolder = animationHolder;
                }
            }

            animators.add(animationHolder.animator);
        }

        @Override
        public AnimationController build() {
            return new AnimatorController(name, animators, longestHolder);
        }

        /**
         * Equality that allows null: two nulls match, and a null name matches nothing else.
         */
        public final boolean isEqual(Object a, Object b) {
            if (a == b) {
                return true;
            }
            return (a != null) && a.equals(b);
        }
    }
}
