/*
 * Forwards each region change to the manager; a null region throws NullPointerException.
 */
package consent

import consent.applies.ConsentRegion

class RegionChangeListener(private val consentManager: GdprConsentManager) :
    Function1<ConsentRegion?, Unit> {
    override operator fun invoke(region: ConsentRegion?) {
        consentManager.applyRegion(region!!)
    }
}
