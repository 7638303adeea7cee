package subject

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import stream.StateStream

/** A [StateStream] that its owner feeds: [emit] a new state, [onComplete] when the ad is gone. */
class StateSubject private constructor(initial: Int) : StateStream {

    private val subject = BehaviorSubject.createDefault(initial)
    private val states = MutableStateFlow(initial)

    override val value: Int get() = states.value

    override val flow: StateFlow<Int> = states.asStateFlow()

    override fun subscribe(onState: (Int) -> Unit): Disposable = subject.subscribe { onState(it) }

    fun emit(state: Int) {
        states.value = state
        subject.onNext(state)
    }

    fun onComplete() = subject.onComplete()

    companion object {
        fun create(initial: Int) = StateSubject(initial)
    }
}
