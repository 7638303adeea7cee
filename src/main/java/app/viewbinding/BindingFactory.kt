/*
 * Builds a ViewBindingProperty for a fragment with null as its third argument, and adapts a
 * LifecycleObserverRegistrar into an androidx Observer whose equality and hash follow the wrapped
 * function.
 */
package app.viewbinding

import android.view.View
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import kotlin.jvm.internal.FunctionAdapter
import ui.navigation.BaseFragment

internal fun <T : ViewBinding> create(
    fragment: BaseFragment<*>,
    bindingViewFactory: (View) -> T
) = ViewBindingProperty(fragment, bindingViewFactory, null)

class ObserverAdapter(val function: LifecycleObserverRegistrar) :
    Observer<Any?>, FunctionAdapter {

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Any Observer that is also a FunctionAdapter counts as equal when it wraps the same function,
    // so two adapters around one function match.
    override fun equals(other: Any?): Boolean = if (other is Observer<*> && other is FunctionAdapter) {
        function == other.getFunctionDelegate()

    } else false

    override fun hashCode(): Int = function.hashCode()
}
