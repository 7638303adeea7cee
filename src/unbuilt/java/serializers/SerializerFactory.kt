/*
 * Factory functions that build kotlinx.serialization serializers from given element, key or value
 * serializers.
 */
package serializers

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.NullableSerializer
import kotlinx.serialization.internal.ReferenceArraySerializer
import kotlinx.serialization.internal.b1_2
import kotlinx.serialization.internal.f_2

internal fun <T : Any> objectArraySerializer(
    kClass: KClass<T>,
    elementSerializer: KSerializer<T>
): ReferenceArraySerializer<T, T> {
    // The KClass lets the serializer create arrays of the correct element type.
    return ReferenceArraySerializer(kClass, elementSerializer)
}

internal fun <T> listSerializer(
    elementSerializer: KSerializer<T>
): f_2<T> {
    return f_2(elementSerializer)
}

internal fun <K, V> mapSerializer(
    keySerializer: KSerializer<K>,
    valueSerializer: KSerializer<V>
): b1_2<K, V> {
    return b1_2(keySerializer, valueSerializer)
}

internal fun <T : Any> nullableSerializer(serializer: KSerializer<T>): KSerializer<T?> {
    // A serializer whose descriptor is already nullable is returned unchanged, so nullability is
    // never wrapped twice; otherwise NullableSerializer wraps it.
    return if (serializer.descriptor.isNullable) serializer as KSerializer<T?> else NullableSerializer(serializer)
}
