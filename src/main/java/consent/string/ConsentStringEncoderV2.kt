/*
 * Encodes consent choices in version 2 format. The output is the version, then '~', then the
 * granted purpose ids joined by dots, then '~dv.', then the denied ids joined by dots. Ids follow
 * the map's iteration order, and the result is logged at FINE level when the module logger is
 * enabled.
 */
package consent.string

import androidx.annotation.WorkerThread
import consent.module.ConsentModule
import java.util.logging.Level

internal class ConsentStringEncoderV2 : ConsentStringEncoder {

    override val version = 2

    @WorkerThread
    override fun generate(consentMap: Map<Int, Boolean>): String {
        // For example, {1=true, 3=true, 2=false} yields "2~1.3~dv.2", and an empty map yields
        // "2~~dv.".
        val consentString = StringBuilder()
        // Append the encoder version.
        consentString.append(version).append('~')

        // Append allowed purposes list.
        consentMap.filter { it.value }
            .keys
            .let {
                // Each id is followed by a dot and the last dot is then removed. The empty check
                // stops deleteAt from removing the '~' when nothing was granted.
                if (it.isNotEmpty()) {
                    it.forEach { consentPurposeId ->
                        consentString.append(consentPurposeId).append('.')
                    }
                    consentString.deleteAt(consentString.lastIndex) // Remove the trailing dot.
                }
            }

        // Append disabled purposes flag and list.
        consentString.append('~')
            .append("dv").append('.') // Disabled purposes flag.
            .apply {
                consentMap.filter { !it.value }
                    .keys
                    .let {
                        // The same guard applies here: without it, the dot of the dv flag would be
                        // removed when nothing was denied.
                        if (it.isNotEmpty()) {
                            it.forEach { consentPurposeId ->
                                consentString.append(consentPurposeId).append('.')
                            }
                            consentString.deleteAt(consentString.lastIndex) // Remove the trailing dot.
                        }
                    }
            }

        val result = consentString.toString()
        val log = ConsentModule.instance
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[AgapConsent] generated string (v$version) = $result")
        }
        return result
    }
}
