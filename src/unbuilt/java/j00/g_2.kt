/*
 * Declares registration of a class with a fixed serializer, with a serializer provider over type
 * arguments, or with polymorphic providers by class name, by value or per subclass; the default d
 * forwards to e.
 */
package j00

import d00.c_2
import d00.m
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

interface g_2 {

    /**
     * Registers [serializer] through [e] as a provider that ignores the type arguments it gets.
     */
    fun <T : Any> d(
        kc: KClass<T>,
        serializer: KSerializer<T>,
    ) {
        e(kc) { serializer }
    }

    fun <T : Any> e(
        kc: KClass<T>,
        provider: (typeArguments: List<KSerializer<*>>) -> KSerializer<*>,
    )

    fun <Base : Any> a(
        kc: KClass<Base>,
        provider: (className: String?) -> c_2<Base>?,
    )

    fun <Base : Any> b(
        kc: KClass<Base>,
        provider: (value: Base) -> m<Base>?,
    )

    fun <Base : Any, Sub : Base> c(
        kc: KClass<Base>, subKc: KClass<Sub>, subSerializer: KSerializer<Sub>
    )
}
