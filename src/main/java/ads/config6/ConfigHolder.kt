/*
 * Owns one RewardedConfigProvider, created when the holder is constructed.
 */
package ads.config6

import app.ads.config3.RewardedConfigProvider

internal class ConfigHolder {

    val source = RewardedConfigProvider()

}
