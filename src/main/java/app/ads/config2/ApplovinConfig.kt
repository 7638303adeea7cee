package app.ads.config2

/** The AppLovin SDK's own section of the ads config. */
interface ApplovinConfig {
    fun isEnabled(): Boolean
}
