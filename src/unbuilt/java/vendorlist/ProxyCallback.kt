/*
 * Adapts one untyped target to five interfaces; each override casts the target to a different
 * type, so a call whose cast does not match the target throws ClassCastException.
 */
package vendorlist

import com.lormetix.adn.a.B
import com.lormetix.adn.d.j
import com.ironsource.b7_2
import com.ironsource.f4_2
import io.bidmachine.Executable
import io.bidmachine.SessionManager
import io.bidmachine.e2
import io.bidmachine.q1

// Forwards each callback to the wrapped target.
internal class ProxyCallback(val target: Any) : sx.f_2<VendorListData, VendorListData>, f4_2.d, Executable<e2.a_2>,
    j<com.lormetix.adn.m.f_2.a_2>, com.lormetix.adn.r.c_2.h_2.a_2 {
    override fun a(i: Int, b: B, iss: IntArray): List<*> = com.lormetix.adn.r.c_2.a(target as com.lormetix.adn.r.c_2.d, i, b, iss)
    /**
     * Runs VendorListVersionCheck, so this path throws when the loaded versions fall below the
     * stored ones.
     */
    override fun apply(data: VendorListData): VendorListData = (target as VendorListVersionCheck).invoke(data)
    /**
     * Reads the session id from SessionManager at call time and passes it on with the object's two
     * fields.
     */
    override fun execute(obj: e2.a_2) {
        (target as q1.b_2).`this$0`.b(SessionManager.get().sessionId, obj.a, obj.b)
    }
    override fun a(b7: b7_2) {
        com.ironsource.sdk.controller.v_2.c(target as com.ironsource.sdk.controller.v_2, b7)
    }
    /**
     * The target must itself be an Exception.
     */
    override fun a(o: com.lormetix.adn.m.f_2.a_2) {
        com.lormetix.adn.m.b_2.a(target as Exception, o)
    }
}
