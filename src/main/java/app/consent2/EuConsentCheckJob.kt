/*
 * Answers true only when enabled is set and the region state is RequestSuccessful; every other
 * region state gives false.
 */
package app.consent2

import consent.applies.AppliesResult

internal class EuConsentCheckJob(
    private val enabled: Boolean,
    private val regionState: AppliesResult
) {

    fun check() =
        enabled &&
                regionState is AppliesResult.RequestSuccessful
}
