package variables

/** Gives a config variable's current value each time it is read. */
class VariableProvider(private val value: () -> Any?) {
    fun get(): Any? = value()
}
