/*
 * Base for first-party event sources that keeps the enabled flag in a private field and logs each
 * change at CONFIG level.
 */
package ads.firstparty

import ads.easyads.EasyAdsLogging
import java.util.logging.Level

abstract class AbstractFirstPartyDataSource : FirstPartyEventSource {

    private var enabled: Boolean = false

    final override var isEnabled: Boolean
        get() = enabled
        set(enabled) {
            this.enabled = enabled
            EasyAdsLogging.log(Level.CONFIG) { "[FIRST_PARTY_DATA] ${javaClass.simpleName} set isEnabled = $enabled" }
        }
}
