/*
 * apply casts target to RegionTransitionReducer and returns its result for (t, u), cast to
 * Pair<String, VendorListData>; a forwards target with g to a static call.
 */
package vendorlist

import com.lormetix.adn.audio.session.g_2
import com.lormetix.adn.p.B
import com.lormetix.adn.p.z_2
import com.lormetix.adn.w.r_2
import sx.b_2

class BinaryFunctionAdapter(
    private val target: Any
) : b_2<Any, Any, Any>, z_2.a_2 {

    override fun apply(t: Any, u: Any): Any {
        target as RegionTransitionReducer
        t as Pair<String, VendorListData>
        return target(t, u) as Pair<String, VendorListData>
    }

    override fun a(g: g_2): z_2 {
        return B.b_2.a(target as r_2, g)
    }
}
