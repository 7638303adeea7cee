package consent.ui

import com.lorrafen.consent2.ui.consent.ConsentViewModel

class SubscribeToReadyToFinishLambda {
    /**
     * Suspends until the collecting coroutine is cancelled or the flow completes, and resets the
     * view-model state on each finish signal.
     */
    suspend fun handle(viewModel: ConsentViewModel) {
        vz.k.a(viewModel.navigator.readyToFinish())
            .collect {
                viewModel.resetState()
            }
    }
}
