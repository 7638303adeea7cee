/*
 * Dispatches on type. Type 0 passes value, cast to Boolean, to OguryFragment.applyTestingMode. Any
 * other type logs value as a Throwable under the MiniGames tag and returns Unit.
 */
package fragmentation

import android.util.Log
import com.lorrafen.ads.fragmentation.OguryFragment

internal class OguryOrMiniGamesCallback(
    private val type: Int
) : Function1<Any?, Any?> {

    public override fun invoke(value: Any?): Any? =
        when (type) {
            0 -> OguryFragment.applyTestingMode(value as Boolean)
            else -> {
                Log.e("MiniGames", "Error received in stream EMiniGameCallback", value as Throwable)
                Unit
            }
        }
}
