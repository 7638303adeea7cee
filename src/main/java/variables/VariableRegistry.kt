package variables

/** The variables the remote config's conditions can read, by name; modules register their providers. */
class VariableRegistry {
    val providers: MutableMap<VariableKey, VariableProvider> = java.util.concurrent.ConcurrentHashMap()

    /** The current value of [name]; null when no provider is registered. */
    fun value(name: String): Any? = providers[VariableKey(name)]?.get()
}
