package ads.miterix

import adinit.AdWrapper
import network.miterix.MiterixConfig

/**
 * Initializer contract for the Miterix network, typed by its config.
 */
interface MiterixInitializer : AdWrapper<MiterixConfig>
