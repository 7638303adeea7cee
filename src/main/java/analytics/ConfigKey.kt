package analytics

/**
 * Keys of the analytics services: an event reaches an adapter when its service list names the
 * adapter's key id, and the config and consent settings are looked up under the same keys.
 */
enum class ConfigKey(val id: String) {
    ADJUST("adjust"),
    ETS("ets"),
    FACEBOOK("facebook"),
    FAIRFAX("fairfax"),
    FIREBASE("firebase"),
}
