/*
 * Tests whether an AdsConfig equals the expected one, using data equality.
 */
package ads.config3

import ads.config5.AdsConfig

internal class NetworkMatchPredicate(private val expected: AdsConfig) {
    suspend operator fun invoke(value: AdsConfig): Boolean = value == expected
}
