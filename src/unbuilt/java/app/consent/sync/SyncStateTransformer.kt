package app.consent.sync

import sx.f_2

/**
 * Adapts a Kotlin lambda to the f_2 interface.
 */
internal class SyncStateTransformer(
    private val mapper: (source: Any) -> Pair<*, *>
) : f_2<Any, Pair<*, *>> {
    override fun apply(input: Any): Pair<*, *> =
        mapper(input)
}
