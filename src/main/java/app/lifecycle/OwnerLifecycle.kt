/*
 * Mirrors another owner's lifecycle, sharing its observers but reporting STARTED as CREATED.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class OwnerLifecycle(private val owner: LifecycleOwner) : Lifecycle() {
    override fun addObserver(observer: LifecycleObserver) {
        owner.lifecycle.addObserver(observer)
    }

    /**
     * A started but not resumed owner thus reads as below STARTED, so checks needing at least
     * STARTED fail until it resumes.
     */
    override fun getCurrentState(): State = when (owner.lifecycle.currentState) {
            State.STARTED -> State.CREATED
            else -> owner.lifecycle.currentState
        }

    override fun removeObserver(observer: LifecycleObserver) {
        owner.lifecycle.removeObserver(observer)
    }
}
