/*
 * Defines a named logging source for the rewarded-ad component, exposed as the shared instance
 * EASY_REWARDED.
 */
package ads.source

import logging.LogWrapper

internal class EasyRewardedSource(
    name: String,
    packageName: String
) : LogWrapper(name, packageName) {
    companion object {
        val EASY_REWARDED = EasyRewardedSource(
            name = "EasyRewarded",
            packageName = "com.lorrafen.ads.rewarded"
        )
    }
}
