package stream

import io.reactivex.disposables.Disposable
import kotlinx.coroutines.flow.StateFlow

/** The states of one ad as they change: the current one first, then each change. */
interface StateStream {
    val value: Int

    /** The same states as a flow. */
    val flow: StateFlow<Int>

    fun subscribe(onState: (Int) -> Unit): Disposable
}
