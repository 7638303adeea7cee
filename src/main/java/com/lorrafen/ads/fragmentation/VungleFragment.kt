/*
 * Overrides the boolean consent consumer to set Vungle privacy status. For US_CA, only the CCPA
 * status is set. Every other region sets both the GDPR and the CCPA status to the same consent
 * flag.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.vungle.ads.VunglePrivacySettings
import consent.applies.ConsentRegion
import ads.easyads.EasyAdsBase
import java.util.logging.Level

@Keep
class VungleFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.Vungle, context) {

    override val boolConsentConsumer: (Boolean, ConsentRegion) -> Unit = { isConsent, region ->
        when (region) {
            ConsentRegion.US_CA -> {
                // The CCPA branch passes consent to setCCPAStatus, so a missing consent gives false.
                VunglePrivacySettings.setCCPAStatus(isConsent)

                val log = EasyAdsBase.adsLog
                if (log.isEnabled) log.logger.log(Level.FINE, "$adNetwork setCCPAStatus($isConsent)")
            }
            else -> {
                VunglePrivacySettings.setGDPRStatus(isConsent, "")
                // Outside US_CA, the CCPA status is set as well, so both statuses reflect the
                // latest flag. For example, false sends false to both.
                VunglePrivacySettings.setCCPAStatus(isConsent)

                val log = EasyAdsBase.adsLog
                if (log.isEnabled) log.logger.log(Level.FINE, "$adNetwork setGDPRStatus($isConsent)\n    setCCPAStatus($isConsent)")
            }
        }
    }
}
