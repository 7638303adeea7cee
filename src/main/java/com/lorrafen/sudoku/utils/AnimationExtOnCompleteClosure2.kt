/*
 * Wraps a no-argument callback as a transition listener that runs it whenever a transition ends or
 * is cancelled, ignoring start, pause and resume.
 */
package com.lorrafen.sudoku.utils

import androidx.transition.Transition

class AnimationExtOnCompleteClosure2(val block: () -> Unit) : Transition.TransitionListener {

    /**
     * Cancelling also runs block, so callers get their callback even when the transition stops
     * early.
     */
    override fun onTransitionCancel(transition: Transition) {
        block()
    }

    override fun onTransitionEnd(transition: Transition) {
        block()
    }

    override fun onTransitionPause(transition: Transition) {
    }

    override fun onTransitionResume(transition: Transition) {
    }

    override fun onTransitionStart(transition: Transition) {
    }
}
