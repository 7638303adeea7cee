/*
 * Resets the view model's state on each navigator event, suspending until that Rx stream
 * completes.
 */
package consent.ui

import kotlinx.coroutines.rx2.asFlow

import com.lorrafen.consent2.ui.consent.ConsentViewModel

internal class SubscribeToReadyToFinishLambda {
    suspend fun handle(viewModel: ConsentViewModel) {
        viewModel.navigator.getEvents().asFlow()
            .collect {
                viewModel.resetState()
            }
    }
}
