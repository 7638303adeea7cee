/*
 * Implements g_2 by passing each registration on to its e_2 field, with true as the final
 * argument.
 */
package j00

import d00.c_2
import d00.m
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

class h_2(
    val a: e_2
) : g_2 {

    override fun <Base : Any> a(
        kc: KClass<Base>,
        provider: (className: String?) -> c_2<Base>?
    ) {
        a.g(kc, provider, true)
    }

    override fun <Base : Any> b(
        kc: KClass<Base>,
        provider: (value: Base) -> m<Base>?
    ) {
        a.h(kc, provider, true)
    }

    override fun <Base : Any, Sub : Base> c(
        kc: KClass<Base>,
        subKc: KClass<Sub>,
        subSerializer: KSerializer<Sub>
    ) {
        a.i(kc, subKc, subSerializer, true)
    }

    /**
     * Overrides the default d, so a fixed serializer goes to j as a_2.a_3(serializer) instead of
     * through e.
     */
    override fun <T : Any> d(kc: KClass<T>, serializer: KSerializer<T>) {
        a.j(kc, a_2.a_3(serializer), true)
    }

    override fun <T : Any> e(
        kc: KClass<T>,
        provider: (typeArguments: List<KSerializer<*>>) -> KSerializer<*>
    ) {
        // Type-argument providers go to the same j method as d, as a_2.b_2(provider).
        a.j(kc, a_2.b_2(provider), true)
    }
}
