package app.consent2

import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

/** Адаптер функции Kotlin к интерфейсам sx.f_2 (преобразование) и sx.g_2 (предикат). */
internal class PredicateAdapter(private val function: Function1<Any?, Any?>) : Function<Any, ConsentInfo>, Predicate<Any> {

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
