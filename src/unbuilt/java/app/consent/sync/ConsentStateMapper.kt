package app.consent.sync

import consent.ConsentStatus
import sx.f_2

/**
 * Adapts a Kotlin lambda to the f_2 interface.
 */
internal class ConsentStateMapper(
    private val mapper: (source: Any) -> ConsentStatus?
) : f_2<Any, ConsentStatus?> {
    override fun apply(input: Any): ConsentStatus? =
        mapper(input)
}
