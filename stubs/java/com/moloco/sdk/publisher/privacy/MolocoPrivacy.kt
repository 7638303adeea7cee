// Stand-in for the Moloco SDK's privacy settings (not served to this build): keeps what it is given.
package com.moloco.sdk.publisher.privacy

object MolocoPrivacy {

    class PrivacySettings(
        val isUserConsent: Boolean? = null,
        val isAgeRestrictedUser: Boolean? = null,
        val isDoNotSell: Boolean? = null,
    )

    private var privacySettings: PrivacySettings = PrivacySettings()

    @JvmStatic
    fun setPrivacy(settings: PrivacySettings) {
        privacySettings = settings
    }
}
