package fragmentationlog

import logging.LogWrapper

/** The log of the ad network fragments found at run time. */
class FragmentationLog private constructor() : LogWrapper("Fragmentation", "com.lorrafen.ads.fragmentation") {
    companion object {
        val instance = FragmentationLog()
    }
}
