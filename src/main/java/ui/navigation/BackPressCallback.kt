/*
 * A back-press handler that ignores the callback it is given and asks the fragment's navigator
 * view model to close its navigator.
 */
package ui.navigation

import androidx.activity.OnBackPressedCallback

internal class BackPressCallback(private val viewModel: BaseFragment<*>) :
    Function1<OnBackPressedCallback, Unit> {

    override fun invoke(onBackPressCallback: OnBackPressedCallback) {
        viewModel.navigatorViewModel()
            .closeIfPending()
    }
}
