package config

import app.abtest2.AbTestParams
import app.trigger.ProductConfigTriggerManager
import com.google.gson.JsonElement
import web.device.DynamicParamsHolder

internal interface ConfigRepository : ConfigSource {
    fun getConfig(): DynamicParamsHolder
    fun refresh()
    /**
     * Adds a callback rather than replacing one, so several callbacks can be registered.
     */
    fun addUpdateCallback(callback: rz.i_2<Unit>)
    fun setEventListener(listener: ProductConfigTriggerManager)
    fun addListener(params: AbTestParams)
    fun setEnabled(enabled: Boolean)
    fun setOverrides(overrides: Map<String, JsonElement>?)
    /**
     * Defaults force a refresh without the cache; overrides are optional and may be null.
     */
    suspend fun fetchConfig(forceRefresh: Boolean = true, useCache: Boolean = false, overrides: Map<String, JsonElement>? = null)
}
