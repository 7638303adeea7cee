package consent.string

import androidx.annotation.WorkerThread

/**
 * Generates a consent string from the user's consent choices for different purposes.
 *
 * Consent string format: `{encoder version}~{enabled purposes list}~dv.{disabled purposes list}`,
 * where purposes lists contain dot-separated purpose identifiers.
 */
interface ConsentStringEncoder {
    /**
     * Written as the first field of every generated string, before the first '~'.
     */
    val version: Int

    /**
     * Generate consent string from the user's choices.
     *
     * @param consentMap consentPurposeId to consentChoice mapping
     * @return user's consent string
     */
    @WorkerThread
    fun generate(consentMap: Map<Int, Boolean>): String
}
