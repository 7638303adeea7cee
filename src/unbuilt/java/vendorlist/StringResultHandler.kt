/*
 * Handles a string result in one of two ways chosen by kind. Kind 0 parses it as vendor-list JSON
 * and saves it in the repository. Other kinds log it and store it as the Fcm token.
 */
package vendorlist

import com.lorrafen.fcm.Fcm
import consentlog.ConsentLog
import tcf.dto.VendorListDto
import fcmlog.FcmLog
import java.util.logging.Level

class StringResultHandler(
    private val target: Any,
    private val kind: Int
) : (String?) -> Unit {

    override fun invoke(token: String?) {
        when (kind) {
            0 -> {
                val repository = target as VendorListRepository
                val json = token as String
                val converter = repository.converter
                val vendorListDto = repository.gson.fromJson(json, VendorListDto::class.java)
                // "en" fills the installerPkg slot, so it is what saveVendorList writes to the
                // language setting, while the JSON text is written to the file.
                repository.saveVendorList(converter.map("en", vendorListDto), "en", json)
                if (ConsentLog.isEnabled) {
                    ConsentLog.logger.log(Level.CONFIG, "[VendorList] embedded vendor list is loaded from assets")
                }
            }
            else -> {
                val fcm = target as Fcm
                val logger = token
                if (FcmLog.isEnabled) {
                    FcmLog.logger.log(Level.INFO, "Fetching token successful: $logger")
                }
                // The token must be non-null here, or the !! throws.
                fcm.tokenStore.token.set(logger!!)
            }
        }
    }
}
