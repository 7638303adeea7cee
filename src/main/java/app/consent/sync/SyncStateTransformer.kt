/*
 * Adapts a Kotlin lambda that returns a Pair into an RxJava Function.
 */
package app.consent.sync

import io.reactivex.functions.Function

internal class SyncStateTransformer(
    private val mapper: (source: Any) -> Pair<*, *>
) : Function<Any, Pair<*, *>> {
    override fun apply(input: Any): Pair<*, *> =
        mapper(input)
}
