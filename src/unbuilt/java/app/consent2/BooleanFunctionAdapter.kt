package app.consent2

import sx.f_2

/** Адаптер: ConsentReadyMapper → sx.f_2<_, Boolean>. */
internal class BooleanFunctionAdapter(private val predicate: ConsentReadyMapper) : f_2<Any, Boolean> {

    /**
     * The argument passes through unchanged to the mapper.
     */
    override fun apply(p0: Any): Boolean {
        return predicate.invoke(p0)
    }

}
