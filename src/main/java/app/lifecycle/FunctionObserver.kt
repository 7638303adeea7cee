/*
 * Adapts a SlowUpdateFunction into a LiveData observer that passes each changed value straight to
 * it.
 */
package app.lifecycle

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
    val function: SlowUpdateFunction
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): kotlin.Function<*> = function

    override fun onChanged(it: Any?) {
        function.invoke(it)
    }

    /**
     * Equal to any observer-adapter wrapping the same function, which matches hashCode below.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter
            && function == other.getFunctionDelegate()

    override fun hashCode(): Int = function.hashCode()
}
