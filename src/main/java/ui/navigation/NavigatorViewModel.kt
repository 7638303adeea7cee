/*
 * A base view model that pairs a navigator with a pending flag so that closing runs the
 * navigator's close2 at most once.
 */
package ui.navigation

import androidx.lifecycle.ViewModel
import app.navigation.NavigationActions

abstract class NavigatorViewModel<NavigatorT : NavigationActions>(internal val navigator: NavigatorT) :
    ViewModel() {

    var pending: Boolean = true

    open fun closeIfPending() {
        if (pending) {
            // The flag is cleared before close2 runs, so repeated calls, such as several back
            // presses, have no further effect.
            pending = false
            navigator.close2()
        }
    }
}
