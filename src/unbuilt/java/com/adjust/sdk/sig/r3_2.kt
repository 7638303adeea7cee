/*
 * Wraps one untyped object and exposes it through several callback interfaces. Each method casts
 * the stored value to the type that interface needs and forwards to it, so a value of the wrong
 * kind fails with ClassCastException.
 */
package com.adjust.sdk.sig

import com.lormetix.adn.d.d.a_2
import com.lormetix.adn.j.n
import functions.BiMapper
import functions.Mapper
import io.bidmachine.utils.lazy.b_2

@Suppress("UNCHECKED_CAST")
class r3_2(
    @JvmField val b: Any
) : r0_2, b_2<Any?>, a_2<Any?, Any?>, BiMapper<Any, Any, Any?>, Mapper<Any, Any?> {

    override fun a(value: Any?): Any? =
        d.a(b as d, value)

    override fun apply(p0: Any): Any? =
        (b as Function1<Any?, Any?>).invoke(p0)

    /**
     * Builds the message from the held value read as a String.
     */
    override fun get(): Any? =
        "Network (${b as String}) load fail!"

    override fun a(first: Any?, second: Any?) {
        (b as n).c(first as Int, second as Int)
    }

    override fun apply(p0: Any, p1: Any): Any? =
        (b as Function2<Any?, Any?, Any?>).invoke(p0, p1)
}
