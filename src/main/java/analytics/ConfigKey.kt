package analytics

/**
 * Keys of the analytics services: an event reaches an adapter when its service list names the
 * adapter's key, and the config and consent settings are looked up under the same keys.
 */
object ConfigKey {
    const val ADJUST = "adjust"
    const val ETS = "ets"
    const val FACEBOOK = "facebook"
    const val FAIRFAX = "fairfax"
    const val FIREBASE = "firebase"
}
