/*
 * Declares a zero-argument Kotlin Lambda subclass returning Unit, lacking a body.
 */
package ads.config2

import kotlin.jvm.internal.Lambda

internal class RewardedBidder : Lambda<Unit>(0)
