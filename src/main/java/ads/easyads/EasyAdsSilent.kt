/*
 * Declares a second named logger object that adds no behaviour of its own.
 */
package ads.easyads

import logging.LogWrapper

internal object EasyAdsSilent : LogWrapper(
    name = "EasyAdsSilent",
    packageName = "com.lorrafen.ads"
)
