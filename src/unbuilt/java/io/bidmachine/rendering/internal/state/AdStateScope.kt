package io.bidmachine.rendering.internal.state

import io.bidmachine.rendering.internal.CoroutineDispatchers
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

internal class AdStateScope(
    private val adState: AdStateListener,
    coroutineDispatchers: CoroutineDispatchers,
) : CoroutineScope, AdStateListener.AdStateObserver {

    override val coroutineContext: CoroutineContext

    init {
        // SupervisorJob keeps one failing child from cancelling its siblings; children run on the
        // main dispatcher.
        coroutineContext = SupervisorJob() + coroutineDispatchers.main
        val state = adState as AdState
        // A scope made after destroy is cancelled at once and never registers, since addListener
        // would ignore it anyway.
        if (state.destroyed.get()) {
            cancel()
        } else {
            state.addListener(this)
        }
    }

    override fun onStateChanged(
        adState: AdState,
        event: AdStateListener.AdStateEvent
    ) {
        // Removing itself here runs inside dispatchEvent's loop over a copy of the set on the same
        // thread; destroy clears the set right afterwards.
        if (event == AdStateListener.AdStateEvent.Destroyed && this.adState == adState) {
            cancel()
            synchronized(adState.listeners) {
                adState.listeners.remove(this)
            }
        }
    }

}
