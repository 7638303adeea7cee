/*
 * Sends an ad impression to each enabled first-party event source. Each adapter builds an
 * impression event from the ad type and info and uploads it when one is produced. The work runs in
 * a coroutine on the app's background scope and is handed to ProcessEventCoroutine, so both
 * methods return at once and adapter failures are caught there.
 */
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
        // When createImpressionEvent returns null, nothing is uploaded for that adapter.
        val action: (FirstPartyEventSource) -> Unit = { adapter ->
            adapter.createImpressionEvent(adType, impressionData)?.let(adapter::uploadEvent)
        }
        AppScopes.backgroundScope.launch {
            ProcessEventCoroutine(this, this@FirstPartyEventConsumer, action).execute()
        }
    }

    fun processEventAsync(adType: AdType, impressionData: BaseAdInfo) {
        // Same work as processEvent (GppSyncCallback's kind 0, which waits out with consent's sync chain).
        val action: (FirstPartyEventSource) -> Unit = { it.createImpressionEvent(adType, impressionData)?.let(it::uploadEvent) }
        AppScopes.backgroundScope.launch {
            ProcessEventCoroutine(this, this@FirstPartyEventConsumer, action).execute()
        }
    }
}
