/*
 * Adapts a ConsentReadyMapper to the Rx Function interface, returning its Boolean result
 * unchanged.
 */
package app.consent2

import io.reactivex.functions.Function

/** Адаптер: ConsentReadyMapper → sx.f_2<_, Boolean>. */
internal class BooleanFunctionAdapter(private val predicate: ConsentReadyMapper) : Function<Unit, Boolean> {

    override fun apply(p0: Unit): Boolean {
        return predicate.invoke(p0)
    }

}
