/*
 * Declares a zero-argument Kotlin Lambda subclass returning Unit, without a body.
 */
package ads.config2

import kotlin.jvm.internal.Lambda

internal class InterstitialBidder : Lambda<Unit>(0)
