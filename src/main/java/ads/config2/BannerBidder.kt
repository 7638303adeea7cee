/*
 * Declares a zero-argument Kotlin Lambda subclass returning Unit, with no body.
 */
package ads.config2

import kotlin.jvm.internal.Lambda

internal class BannerBidder : Lambda<Unit>(0)
