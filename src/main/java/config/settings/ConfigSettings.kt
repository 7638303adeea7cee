package config.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.config2.ConfigDto
import com.google.gson.Gson
import flow.AppDispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The stored remote config: the server's last answer and its tag, and the cross-promo config, in the
 * config preferences. The config is kept as the server sent it (JSON) and read back as [ConfigDto].
 */
class ConfigSettings(context: Context) {

    val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("com.lorrafen.config.CONFIG_SETTINGS", Context.MODE_PRIVATE)

    val dispatcher: CoroutineDispatcher = AppDispatchers.ioContext

    val scope = Scope()

    /** Gives the Gson that reads the config (its triggers need their own adapter). */
    class Scope {
        private var gson: Gson? = null

        suspend fun gson(): Gson = gson ?: GsonFactory()().also { gson = it }
    }

    /** Loads the preferences from disk, so that later reads do not wait. */
    fun prepare() {
        prefs.all
    }

    /** The stored text is the server's JSON as it came. */
    fun decryptConfig(config: String): String = config

    suspend fun getConfig(): ConfigDto? = withContext(dispatcher) {
        runCatching { GetConfigCoroutine(this@ConfigSettings)() }.getOrNull()
    }

    /** The last config the server sent, null before the first one. */
    suspend fun loadServerConfig(): ConfigDto? = GetConfigContinuation(this).invokeSuspend()

    /**
     * Keeps a new config from the server with its tag, if it reads as a config; a config that does
     * not read is reported to [listener] and the stored one stays.
     */
    suspend fun configUpdate(body: String, eTag: String, listener: (Throwable) -> Unit): ConfigResult {
        val config = try {
            scope.gson().fromJson(body, ConfigDto::class.java) ?: throw IllegalArgumentException("Empty config")
        } catch (e: Exception) {
            listener(e)
            return ConfigResult.Failed(e)
        }
        val previous = loadServerConfig()
        withContext(dispatcher) {
            prefs.edit(commit = true) {
                putString("config", body)
                putString("config_etag", eTag)
            }
        }
        return ConfigResult.Updated(config, previous?.ads != config.ads)
    }

    /** The cross-promo config as stored ("{}" when none). */
    fun lanviTecConfigJson(): String = prefs.getString("lanvitec_config", null) ?: "{}"

    /** Stores the cross-promo config: the server's text, and the config the module reads. */
    fun saveConfig(serverConfig: String, processedConfig: String, eTag: String = "") {
        prefs.edit(commit = true) {
            putString("lanvitec_config_server", serverConfig)
            putString("lanvitec_config", processedConfig)
            putString("lanvitec_config_etag", eTag)
        }
    }
}
