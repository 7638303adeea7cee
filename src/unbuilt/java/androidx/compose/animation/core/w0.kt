/*
 * Dispatches by kind: 0 passes a Dp to b, 1 passes a DrawerValue to c, and any other kind ignores
 * its argument and returns Unit.
 */
package androidx.compose.animation.core

import androidx.compose.material.DrawerValue
import androidx.compose.material.c
import androidx.compose.ui.unit.Dp

class w0(val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> invokeElevation(p1 as Dp)
            1 -> invokeValue(p1 as DrawerValue)
            else -> Unit
        }

    private fun invokeElevation(elevation: Dp) =
        b(elevation)

    private fun invokeValue(drawerValue: DrawerValue) =
        c(drawerValue)
}
