package app.consent.gpp

import ads.firstparty.FirstPartyEventSource
import app.coroutines2.AppScopes
import app.impression.BaseAdInfo
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import kotlinx.coroutines.launch

class FirstPartyEventConsumer(
    val adaptersByNetwork: Map<AdNetwork, FirstPartyEventSource>,
) {

    fun processEvent(adType: AdType, impressionData: BaseAdInfo) {
        // Builds and uploads an impression event for each enabled adapter.
        val action: (FirstPartyEventSource) -> Unit = { adapter ->
            adapter.uploadEvent(adapter.createImpressionEvent(adType, impressionData))
        }
        // Runs on the background scope, so the call returns before any upload happens.
        AppScopes.backgroundScope.launch {
            ProcessEventCoroutine(this, this@FirstPartyEventConsumer, action).execute()
        }
    }

    fun processEventAsync(adType: AdType, impressionData: BaseAdInfo) {
        // Same work as processEvent, done through GppSyncCallback with kind 0.
        val action = GppSyncCallback(0, adType, impressionData)
        AppScopes.backgroundScope.launch {
            ProcessEventCoroutine(this, this@FirstPartyEventConsumer, action).execute()
        }
    }
}
