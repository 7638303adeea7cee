package com.lorrafen.extensions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Read-only property delegate that simplifies accessing to [ViewBinding] in [androidx.fragment.app.Fragment]
 * by caching and cleaning it.
 *
 * Follows next algorithm:
 *  - assume that binding is created in onViewCreated (i.e. after View and ViewLifecycle being created)
 *  - provide access to binding further
 *  - on onDestroyView (i.e. before View and ViewLifecycle being destroyed) set cached value to null
 *
 * @param screen    [Fragment] which will consume [ViewBinding].
 * @param bindingViewFactory   Function to create [ViewBinding] from [androidx.fragment.app.Fragment]'s root view.
 * @param destroyCallback      Callback that is invoked when binding is destroyed, i.e. on onDestroyView.
 */
internal class ViewBindingPropertyDelegate<T : ViewBinding>(
    screen: Fragment,
    private val bindingViewFactory: (View) -> T,
    private val destroyCallback: ((T) -> Unit)?
) : ReadOnlyProperty<Fragment, T> {

    /**
     * Holds the binding only for the current view lifecycle; it is cleared on that lifecycle's
     * onDestroy so an old view is not kept alive.
     */
    private var cachedBinding: T? = null

    init {
        screen.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // A new view lifecycle owner is emitted each time the view is recreated, so one
                // destroy observer is attached per view instance.
                screen.viewLifecycleOwnerLiveData.observe(
                    screen,
                    { viewLifecycleOwner: LifecycleOwner ->
                        // Reset cached view binding if Fragment's view is destroyed
                        val viewLifecycleObserver = object : DefaultLifecycleObserver {
                            override fun onDestroy(owner: LifecycleOwner) {
                                // Detaches first so each observer runs once and does not outlive
                                // its view.
                                viewLifecycleOwner.lifecycle.removeObserver(this)
                                cachedBinding?.run {
                                    // The callback sees the binding before it is cleared and is
                                    // skipped if the binding was never accessed.
                                    destroyCallback?.invoke(this)
                                }
                                cachedBinding = null
                            }
                        }
                        viewLifecycleOwner.lifecycle.addObserver(viewLifecycleObserver)
                    }
                )
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // Stops observing the Fragment's own lifecycle once it is destroyed.
                screen.lifecycle.removeObserver(this)
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        cachedBinding?.run {
            return this
        }

        // Throws if the Fragment currently has no view.
        val lifecycle = thisRef.viewLifecycleOwner.lifecycle
        val currentState = lifecycle.currentState

        // Every state but DESTROYED is at least INITIALIZED, so this rejects only a destroyed view
        // lifecycle.
        if (!currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            throw IllegalStateException(
                "[ViewBindingPropertyDelegate] can't access ${ViewBinding::class.simpleName}. " +
                    "View lifecycle is $currentState!"
            )
        }

        return bindingViewFactory(thisRef.requireView()).also { binding ->
            cachedBinding = binding
        }
    }
}
