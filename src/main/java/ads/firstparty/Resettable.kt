/*
 * Reset-and-update contract; @CallSuper asks overriders of update to call the super method.
 */
package ads.firstparty

import androidx.annotation.CallSuper

interface Resettable {
    fun reset()

    @CallSuper
    fun update()
}
