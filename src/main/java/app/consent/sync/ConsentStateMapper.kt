/*
 * Adapts a Kotlin lambda to an RxJava Function and returns whatever the lambda yields, including
 * null.
 */
package app.consent.sync

import consent.ConsentStatus
import io.reactivex.functions.Function

internal class ConsentStateMapper(
    private val mapper: (source: Any) -> ConsentStatus?
) : Function<Any, ConsentStatus?> {
    override fun apply(input: Any): ConsentStatus? =
        mapper(input)
}
