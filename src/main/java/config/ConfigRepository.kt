package config

import app.abtest2.AbTestParams
import kotlinx.coroutines.flow.Flow
import network2.MetricsReporter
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
    fun setEventListener(listener: MetricsReporter)
    fun addListener(params: AbTestParams)
    fun setEnabled(enabled: Boolean)
    fun onConfigRequestInterrupted(overrides: Map<String, JsonElement>?)
    /** The variables the config's conditions can read, registered by the modules. */
    fun variableRegistry(): VariableRegistry

    /**
     * Defaults force a refresh (past the once-a-session and 10 s checks), with retries; overrides are optional and may be null.
     */
    suspend fun fetchConfig(withRetry: Boolean = true, force: Boolean = true, overrides: Map<String, JsonElement>? = null): Boolean
}
