/*
 * Holds one shared LogWrapper, adsConsent; the private constructor allows no other instances.
 */
package consent5

import logging.LogWrapper

class ConsentSdkInfo private constructor(name: String, packageName: String) :
    LogWrapper(name, packageName) {

    companion object {
        val adsConsent = ConsentSdkInfo("AdsConsent", "com.lorrafen.ads.consent")
    }
}
