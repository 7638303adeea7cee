/*
 * Function object that builds a new Config from an Android Context.
 */
package config

import android.content.Context

internal object ConfigFunctionReference : (Context) -> Config {
    override fun invoke(context: Context): Config = Config(context)
}
