package consent.applies

/** Adapts a Kotlin function to an Rx mapping function returning a source */
class ProviderMapper(private val function: (Any) -> Any?) : io.reactivex.functions.Function<Any, io.reactivex.SingleSource<*>> {

    /**
     * The cast fails with ClassCastException if the function returns something other than a
     * source, including null.
     */
    override fun apply(input: Any): io.reactivex.SingleSource<*> {
        return function.invoke(input) as io.reactivex.SingleSource<*>
    }
}
