package config

import app.abtest2.AbTestParams
import kotlinx.coroutines.flow.Flow
import network2.MetricsReporter as ProductConfigTriggerManager
import com.google.gson.JsonElement
import variables.VariableRegistry
import web.device.DynamicParamsHolder

internal interface ConfigRepository : ConfigSource {
    val value: DynamicParamsHolder
    fun refresh()
    /**
     * Adds a callback rather than replacing one, so several callbacks can be registered.
     */
    fun addUpdateCallback(callback: Flow<Unit>)
    fun setEventListener(listener: ProductConfigTriggerManager)
    fun addListener(params: AbTestParams)
    fun setEnabled(enabled: Boolean)
    fun onConfigRequestInterrupted(overrides: Map<String, JsonElement>?)
    /**
     * Defaults force a refresh without the cache; overrides are optional and may be null.
     */
    /** The variables the config's conditions can read, registered by the modules. */
    fun variableRegistry(): VariableRegistry

    suspend fun fetchConfig(forceRefresh: Boolean = true, useCache: Boolean = false, overrides: Map<String, JsonElement>? = null): Boolean
}
