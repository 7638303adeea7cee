/*
 * Fragment property delegate that builds the view binding from the fragment's view on the first
 * read and returns the cached binding after that. Construction registers FragmentBindingObserver
 * on the fragment's lifecycle. ViewBindingReleaser clears the cache and hands the old binding to
 * onBindingDestroyed.
 */
package app.viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ui.navigation.BaseFragment

internal class ViewBindingProperty<T : ViewBinding>(
    fragment: BaseFragment<*>,
    private val bindingViewFactory: (View) -> T,
    internal val onBindingDestroyed: ((binding: T) -> Unit)?
) : ReadOnlyProperty<Fragment, T> {

    internal var binding: T? = null

    init {
        fragment.lifecycle.addObserver(FragmentBindingObserver(fragment, this))
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val currentBinding = binding
        if (currentBinding != null) {
            return currentBinding
        }

        // viewLifecycleOwner throws when the fragment has no view, so a read before the view
        // exists or after it is gone fails here, before the check.
        val lifecycle = thisRef.viewLifecycleOwner.lifecycle
        val viewLifecycleState = lifecycle.currentState
        // Every state except DESTROYED is at least INITIALIZED, so the check rejects only a
        // destroyed view lifecycle.
        check(viewLifecycleState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            "[ViewBindingPropertyDelegate] can't access ${ViewBinding::class.simpleName}. View lifecycle is $viewLifecycleState!"
        }

        return bindingViewFactory(thisRef.requireView()).also { this.binding = it }
    }
}
