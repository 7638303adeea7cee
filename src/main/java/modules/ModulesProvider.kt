package modules

import android.content.Context

/** Gives the modules the application's context, which [contextProvider] makes on first use. */
class ModulesProvider(private val contextProvider: () -> Any) {
    val context: Context by lazy { contextProvider() as Context }
}
