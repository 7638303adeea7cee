/*
 * Pairs whether a show succeeded with its impression data, if any.
 */
package app.ads.readiness

import app.impression.AdInfo2

internal data class ShowResult(
    val showSuccess: Boolean,
    val impressionData: AdInfo2?,
)
