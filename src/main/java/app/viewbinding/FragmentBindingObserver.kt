/*
 * Watches the fragment's own lifecycle for one ViewBindingProperty. On create, it observes the
 * fragment's view lifecycle owner LiveData, with the fragment as its lifecycle owner, through
 * ObserverAdapter wrapping a LifecycleObserverRegistrar for the property. On destroy, it
 * unregisters itself.
 */
package app.viewbinding

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import ui.navigation.BaseFragment

internal class FragmentBindingObserver<T : ViewBinding>(
    private val fragment: BaseFragment<*>,
    private val bindingProperty: ViewBindingProperty<T>
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        val viewLifecycleOwnerLiveDataObserver = LifecycleObserverRegistrar(bindingProperty)
        fragment.viewLifecycleOwnerLiveData.observe(
            fragment,
            ObserverAdapter(viewLifecycleOwnerLiveDataObserver)
        )
    }

    override fun onDestroy(owner: LifecycleOwner) {
        fragment.lifecycle.removeObserver(this)
    }
}
