/*
 * Builds the consentable ad partner lists at construction by reading the AdNetwork entries through
 * reflection and splitting them into IAB and non-IAB partner data. Once the lists are filled, it
 * compares the network list's VERSION constant with the stored version and reports the outcome
 * once through result. All of this happens in init, so both lists and result are settled when the
 * constructor returns.
 */
package ads.partners

import io.reactivex.subjects.MaybeSubject
import log.Logger
import com.lorrafen.ads.AdNetwork
import java.lang.reflect.Method
import java.util.logging.Level

internal class AdsPartnerListLoader(
    private val settings: AdsPartnerSettings
) {

    /**
     * Emits success only when the partner list version is newer than the saved one, otherwise it
     * completes; it fails with the error when the lists cannot be read.
     */
    val result = MaybeSubject.create<Unit>()

    /**
     * Filled only in init; if reading fails midway, these lists may hold the partners gathered
     * before the error.
     */
    val boolPartners: MutableList<AdsBoolPartnerData> = mutableListOf()
    val iabPartners: MutableList<AdsIabPartnerData> = mutableListOf()

    init {
        try {
            val companion = AdNetwork.Companion

            val adNetworkClass = AdNetwork::class.java
            val versionField = adNetworkClass.getField("VERSION")

            // Each getter is looked up once by name and invoked on every entry; a missing one
            // throws NoSuchMethodException, which lands in the catch below.
            val isConsentableMethod: Method = adNetworkClass.getMethod("isConsentable")
            val isIabPartnerMethod: Method = adNetworkClass.getMethod("isIabPartner")
            val getNetworkNameMethod: Method = adNetworkClass.getMethod("getNetworkName")
            val getOldValuesMethod: Method = adNetworkClass.getMethod("getOldValues")
            val getTitleResIdMethod: Method = adNetworkClass.getMethod("getTitleResId")
            val getDescriptionResIdMethod: Method = adNetworkClass.getMethod("getDescriptionResId")
            val getPrivacyPolicyUrlMethod: Method = adNetworkClass.getMethod("getPrivacyPolicyUrl")
            val getIabVendorIdMethod: Method = adNetworkClass.getMethod("getIabVendorId")
            val getAgapIdMethod: Method = adNetworkClass.getMethod("getAgapId")

            // The companion is read as a static field and made accessible, then values() is called
            // on it reflectively; if that result is not an Iterable, the safe casts skip the
            // partner pass without an error and both lists stay empty.
            val companionField = adNetworkClass.getDeclaredField("Companion").apply {
                isAccessible = true
            }
            val companionInstance = companionField.get(null)
            (companionInstance.javaClass.getMethod("values").invoke(companionInstance) as? Iterable<Any>)
                ?.filter { isConsentableMethod.invoke(it) as Boolean }
                ?.forEach { networkItem ->
                    val isIabPartner = isIabPartnerMethod.invoke(networkItem) as Boolean
                    // An entry goes to exactly one list: IAB partners keep only name, vendor id
                    // and agap id, while the others keep title, description, policy URL and old
                    // names.
                    if (isIabPartner) {
                        iabPartners.add(
                            AdsIabPartnerData(
                                name = getNetworkNameMethod.invoke(networkItem) as String,
                                vendorId = getIabVendorIdMethod.invoke(networkItem) as Int,

                                agapId = getAgapIdMethod.invoke(networkItem) as? Int
                            )
                        )
                    } else {
                        boolPartners.add(
                            AdsBoolPartnerData(
                                name = getNetworkNameMethod.invoke(networkItem) as String,
                                oldNames = getOldValuesMethod.invoke(networkItem) as Set<String>,

                                titleResId = getTitleResIdMethod.invoke(networkItem) as Int,
                                descriptionResId = getDescriptionResIdMethod.invoke(networkItem) as Int,
                                privacyPolicyUrl = getPrivacyPolicyUrlMethod.invoke(networkItem) as String,

                                agapId = getAgapIdMethod.invoke(networkItem) as? Int
                            )
                        )
                    }
                }

            // Worked: VERSION 5 with a stored 3 saves 5 and emits success; a stored 5 or higher
            // only completes, so success appears once per new version.
            val version = versionField.getInt(null)
            val savedVersion = settings.versionStorage.get()
            if (version > savedVersion) {
                settings.versionStorage.set(version)
                result.onSuccess(Unit)
            } else {
                result.onComplete()
            }

            Logger.log(
                level = Level.CONFIG,
                message = "Ads partner list info extracted, version=$version, " +
                        "bool partners count=${boolPartners.size}, iab partners count=${iabPartners.size}, "
            )
        } catch (error: Throwable) {
            Logger.log(
                level = Level.SEVERE,
                message = "Can't extract ads partner list info: ${error.message}"
            )
            // A MaybeSubject accepts only one terminal event, so an error thrown after success or
            // completion, for example by the logging call, is logged but not sent.
            if (!result.hasValue() && !result.hasComplete()) {
                result.onError(error)
            }
        }
    }
}
