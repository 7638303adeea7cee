/*
 * The requests Navigator.execute acts on: launch an intent, add a fragment class with optional
 * arguments, pop one back-stack entry, or finish the affinity.
 */
package app.navigation

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

sealed class NavigationCommand {

    data class OpenActivity(val intent: Intent) : NavigationCommand()

    data class OpenFragment(val screen: KClass<out Fragment>, val args: Bundle?) :
        NavigationCommand()

    data object CloseFragment : NavigationCommand()

    data object FinishAffinity : NavigationCommand()
}
