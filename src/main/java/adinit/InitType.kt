package adinit

/**
 * Who reported a network's initialization, sent as the "type" of the init event: the ads module's
 * own wrapper, or the AppLovin MAX adapter.
 */
enum class InitType(val code: Int) {
    ADS_MODULE(0),
    APPLOVIN(1)
}
