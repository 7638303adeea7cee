// Stand-in for the Google Play Games services (sign-in, achievements and leaderboards; the SDK is
// not served to this build): the player is never signed in and nothing is submitted.
package gameservices

import android.content.Context
import model.Game

object PlayServicesManager {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun isSignedIn(context: Context): Boolean = false

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun onNumberCompleted(game: Game, number: String) {
    }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun submitCompletedNumbers(game: Game, count: String) {
    }
}
