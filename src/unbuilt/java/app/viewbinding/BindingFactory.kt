package app.viewbinding

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import ui.navigation.BaseFragment

fun <T> create(
    fragment: BaseFragment,
    bindingViewFactory: (BaseFragment) -> T
) = ViewBindingProperty(fragment, bindingViewFactory)

/**
 * Equality and hash follow the wrapped function, so two adapters around the same function count as
 * the same observer.
 */
class ObserverAdapter(val function: LifecycleObserverRegistrar) :
    Observer<Any?>, FunctionAdapter {

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override val functionDelegate: Function<*>
        get() = function

    override fun equals(other: Any?): Boolean = if (other is Observer<*> && other is FunctionAdapter) {
        function == other.functionDelegate

    } else false

    override fun hashCode(): Int = function.hashCode()
}
