/*
 * Upgrades stored additional-consent data into a single AGAP partner consent map plus its encoded
 * string. A v1 string is first rewritten in v2 form. Then a one-time merge folds in the parsed AC
 * string, GDPR partner settings and the analytics list. Later sources overwrite earlier ones for
 * the same id, so analytics wins. The migrationDone flag limits the merge to one run, but the v1
 * check runs on every call.
 */
package consent.agap.migration

import app.consent.gdpr.GdprConsentSettings
import app.consent.privacy.EPrivacyConsentManager
import ads.partners.AdsPartnerListLoader
import agreement.agap.AgapListProvider
import consent.agap.encoding.AgapStringEncoder
import consent.log.ConsentLog
import consent7.AgapConsentSettings

internal class AgapStringMigrator(
    private val settings: AgapConsentSettings,
    private val gdprConsentSettings: GdprConsentSettings,
    private val legacyStore: AgapListProvider,
    private val consentMapping: AdsPartnerListLoader,
    private val analyticsStore: EPrivacyConsentManager,
) {

    /**
     * The v1 upgrade runs before the merge so that the merge parses a v2 string. The merge is
     * skipped once done or when no AC consent is set.
     */
    suspend fun migrate() {
        val storedStringSpec = settings.consentStringSpec.get()
        if (storedStringSpec == 1) {
            ConsentLog.fine { "[AgapStringMigrator] AC String v1 found in prefs, starting the migration" }
            migrateV1ToV2()
        }
        val migrationDone = settings.migrationDone.get()
        if (migrationDone) return

        val isAcConsentComplete = settings.addtlConsent.isSet()
        if (isAcConsentComplete.not()) {
            ConsentLog.fine { "[AgapStringMigrator] Skip merge consent (no agap consent)" }
            return
        }
        val agapConsent = settings.agapPartnerConsent.get().toMutableMap()
        val analyticsListInfo = analyticsStore.getAnalyticsListInfo()

        // Parse the stored AC string: consented ids in the second part, declined ids in the third
        val storedAcString = settings.addtlConsent.get()
        // Declined ids are written last, so an id listed in both parts ends up false. For example,
        // "2~1.3~3" gives {1:true, 3:false}. A non-blank string with fewer than three ~ parts
        // throws.
        val acConsentData = LinkedHashMap<Int, Boolean>()
        if (storedAcString.isNotBlank()) {
            val acParts = storedAcString.split('~')
            acParts[1].split('.')
                .filter { it.isNotEmpty() }
                .forEach { acConsentData[it.toInt()] = true }
            acParts[2].removePrefix("").split('.')
                .filter { it.isNotEmpty() }
                .forEach { acConsentData[it.toInt()] = false }
        }
        // Values parsed from the string replace any stored map entries with the same id.
        agapConsent.putAll(acConsentData)

        // Merge GDPR bool partner consent into AGAP
        val gdprBoolPartnerConsent = gdprConsentSettings.boolPartnerConsent.get()
        // Partners without an agapId are skipped, and only names present in the GDPR map
        // contribute. If two partners share a name, associate keeps the last one's agapId.
        consentMapping.iabPartners
            .filter { it.agapId != null }
            .associate { it.name to it.agapId!! }
            .mapNotNull { (name, agapId) -> gdprBoolPartnerConsent[name]?.let { agapId to it } }
            .forEach { (agapId, consent) -> agapConsent[agapId] = consent }

        // Merge consent mapping into AGAP
        val consentMappingData = gdprConsentSettings.adsPartnerConsent.get()
        consentMapping.boolPartners
            .filter { it.agapId != null }
            .associate { it.name to it.agapId!! }
            .mapNotNull { (name, agapId) -> consentMappingData[name]?.let { agapId to it } }
            .forEach { (agapId, consent) -> agapConsent[agapId] = consent }

        // Merge analytics list into AGAP
        analyticsListInfo.resolvedConsent
            .forEach { entry ->
                val agapId = entry.key.agapId
                if (agapId != null) {
                    agapConsent[agapId] = entry.value
                }
            }
        val acString = AgapStringEncoder().encode(agapConsent)

        // Store new consent data
        settings.agapPartnerConsent.set(agapConsent)
        settings.addtlConsent.set(acString)
        // Set only after the map and string are stored, so a failure before this point reruns the
        // merge next time.
        settings.migrationDone.set(true)
        ConsentLog.fine { "[AgapStringMigrator] Merge consent complete" }
    }

    /**
     * A v1 string lists only consented ids in its second part. V2 gives every id on the AGAP list
     * an explicit value. For example, list ids 1, 2, 5 with v1 "1~2.5" give {1:false, 2:true,
     * 5:true}, and ids absent from the list are dropped.
     */
    private suspend fun migrateV1ToV2() {
        val agapList = legacyStore.getAgapList()
        val acString = settings.addtlConsent.get()
        val agapAcString = acString.split('~')[1]
        val agapIds = agapAcString.split('.').filter { it.isNotEmpty() }.map { it.toInt() }
        val agapConsentDataV1 = agapIds.associateWith { true }
        val agapConsentDataV2 = agapList
            .map { it.id }
            .associateWith { agapConsentDataV1[it] ?: false }

        val agapAcStringV2 = AgapStringEncoder().encode(agapConsentDataV2)
        settings.agapPartnerConsent.set(agapConsentDataV2)
        // Storing spec 2 keeps migrate from repeating this upgrade.
        settings.consentStringSpec.set(2)
        settings.addtlConsent.set(agapAcStringV2)

        ConsentLog.fine { "[AgapStringMigrator] V1->V2 migration complete" }
    }
}
