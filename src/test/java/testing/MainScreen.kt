package testing

import android.app.Activity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The screen [splash] opened, started and shown as the system would (then closed): its class name, or null. */
fun screenOpenedBy(splash: Activity): String? {
    val next = shadowOf(splash).nextStartedActivity ?: return null
    @Suppress("UNCHECKED_CAST")
    val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<out Activity>, next).setup()
    val shown = screen.get().takeIf { it.window.decorView.isShown }?.javaClass?.name
    screen.pause().stop().destroy()
    return shown
}
