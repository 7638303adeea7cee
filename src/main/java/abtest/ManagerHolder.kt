/*
 * Supplies the factory that the AbTestManager singleton holder uses to build it.
 */
package abtest

import android.content.Context

internal object ManagerHolder {

    val CONSTRUCTOR: (Context) -> AbTestController = { AbTestManager(it) }
}
