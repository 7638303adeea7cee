package app.consent2

import sx.f_2
import sx.g_2

/** Адаптер функции Kotlin к интерфейсам sx.f_2 (преобразование) и sx.g_2 (предикат). */
internal class PredicateAdapter(private val function: Function1<Any?, Any?>) : f_2<Any, ConsentInfo>, g_2<Any> {

    /**
     * The cast throws if the wrapped function returns something other than ConsentInfo.
     */
    override fun apply(p0: Any): ConsentInfo {
        return this.function.invoke(p0) as ConsentInfo
    }

    /**
     * The same function serves both roles, so it must return a Boolean when used as a predicate.
     */
    override fun test(p0: Any): Boolean {
        return this.function.invoke(p0) as Boolean
    }

}
