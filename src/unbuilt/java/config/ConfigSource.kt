package config

import com.lorrafen.lanvitec.config.ConfigDeserializer
import rz.l0
import rz.o1_2

internal interface ConfigSource {
    /**
     * singleFetch defaults to false when callers leave it out.
     */
    fun fetchConfig(
        eventType: Mapper,
        singleFetch: Boolean = false
    ): l0

    fun loadConfig(configDeserializer: ConfigDeserializer): l0

    fun setUserGroup(userGroup: String?)

    fun getStateFlow(): o1_2
}
