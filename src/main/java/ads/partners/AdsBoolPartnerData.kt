/*
 * Describes one non-IAB consentable ad partner: names, display string resources, policy link and
 * optional id.
 */
package ads.partners

import androidx.annotation.StringRes

data class AdsBoolPartnerData(
    val name: String,
    val oldNames: Set<String>,

    @StringRes val titleResId: Int,
    @StringRes val descriptionResId: Int,
    val privacyPolicyUrl: String,

    val agapId: Int?
)
