package config.settings

import app.config2.ConfigDto

/** What a config request did to the stored config. */
sealed class ConfigResult {
    /** A new config is stored; [adConfigChanged] when its ads part differs from the previous one. */
    class Updated(val config: ConfigDto, val adConfigChanged: Boolean) : ConfigResult()

    /** The server had nothing new: the stored config stays. */
    object NoChange : ConfigResult()

    /** The server's answer was no config: the stored one stays. */
    class Failed(val error: Throwable) : ConfigResult()

    fun isAdConfigChanged(): Boolean = this is Updated && adConfigChanged

    fun isSuccessful(): Boolean = this !is Failed
}
