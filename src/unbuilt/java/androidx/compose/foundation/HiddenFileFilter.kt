/*
 * Exposes Files.isHidden as a commons-io IOFunction over a Path. The companion holds two static
 * helpers: one hash step and one that builds a mutable property reference.
 */
package androidx.compose.foundation

import java.nio.file.Files
import java.nio.file.Path
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KMutableProperty1
import org.apache.commons.io.function.IOFunction

class HiddenFileFilter() : IOFunction<Any?, Any?> {
    /**
     * An IOException from isHidden passes out of apply, and a non-Path argument fails the cast.
     */
    override fun apply(t: Any?): Any? = Files.isHidden(t as Path)

    /**
     * Worked example for combineHash: value 3, offset 1 and multiplier 31 give (3 + 1) * 31 = 124,
     * because Integer.hashCode of an int is the int itself. The product wraps on overflow.
     */
    companion object {
        // One step of a running hash: (hash(value) + offset) * multiplier
        @JvmStatic
        fun combineHash(value: Int, offset: Int, multiplier: Int): Int =
            (Integer.hashCode(value) + offset) * multiplier

        // The factory gets the raw reference built from owner, name, signature and flags, and its
        // return value is what callers receive.
        @JvmStatic
        fun mutableProperty(
            owner: Class<*>,
            name: String,
            signature: String,
            flags: Int,
            factory: ReflectionFactory
        ): KMutableProperty1<*, *> =
            factory.mutableProperty1(MutablePropertyReference1Impl(owner, name, signature, flags))
    }
}
