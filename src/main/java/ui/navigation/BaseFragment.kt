package ui.navigation

import android.os.Bundle
import androidx.activity.addCallback
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * A consent page. Its view model closes the page on back only while it is pending; otherwise the
 * back press goes no further than the page, so the consent flow cannot be left with back.
 */
abstract class BaseFragment<VM : NavigatorViewModel<*>>(@LayoutRes contentLayoutId: Int = 0) :
    Fragment(contentLayoutId) {

    abstract val viewModel: VM

    open val navigatorViewModel: NavigatorViewModel<*> get() = viewModel

    fun navigatorViewModel(): NavigatorViewModel<*> = navigatorViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, true, BackPressCallback(this))
    }

    /** Shown again (back from a page it opened): the page awaits its next action. */
    override fun onResume() {
        super.onResume()
        navigatorViewModel.pending = true
    }
}
