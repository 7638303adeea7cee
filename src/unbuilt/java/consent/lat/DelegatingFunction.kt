/*
 * Adapts one stored target to two interfaces: a forwards to n.a with cast arguments, and apply
 * invokes the target.
 */
package consent.lat

import com.lormetix.adn.a.m
import com.lormetix.adn.n.j
import com.lormetix.adn.n.n
import com.moloco.sdk.internal.publisher.h0_2

internal class DelegatingFunction(
    val target: Any,
    val kind: Int
) : sx.f_2<Any, Any>, n.f_2 {

    override fun a(p0: Any): Int = n.a(target as m, p0 as j)

    /**
     * Kind 0 casts the result to Boolean; any other kind casts it to a Map.
     */
    override fun apply(p0: Any): Any = when (kind) {
        0 -> (target as d00.n).invoke(p0) as Boolean
        else -> (target as h0_2).invoke(p0) as Map<*, *>
    }
}
