package consent.applies

/** Adapts a Kotlin function to an Rx mapping function returning a source */
class ProviderMapper(private val function: (Any) -> Any?) : sx.f_2<Any, ox.p<*>> {

    /**
     * The cast fails with ClassCastException if the function returns something other than a
     * source, including null.
     */
    override fun apply(input: Any): ox.p<*> {
        return function.invoke(input) as ox.p<*>
    }
}
