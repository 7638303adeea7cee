/*
 * Supplies the stored partner list version the loader compares against.
 */
package ads.partners

import preferences.PreferenceValue

interface AdsPartnerSettings {

    val versionStorage: PreferenceValue<Int>
}
