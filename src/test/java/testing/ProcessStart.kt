package testing

import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import com.adjust.sdk.SystemLifecycleContentProvider
import org.robolectric.Robolectric

/**
 * The manifest's androidx.startup provider, run for this test's application as a device runs it at each
 * process start: it attaches the process lifecycle that lifecycle.StateMonitor follows. Its AppInitializer is
 * a process-wide singleton that would otherwise keep the first test's application and run nothing again.
 */
fun startUpProvider() {
    AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    Robolectric.setupContentProvider(InitializationProvider::class.java, "com.lorrafen.sudoku.androidx-startup")
}

/**
 * Adjust's lifecycle provider (its library's manifest entry, which the app's manifest holds), run as a device runs it
 * at the process's start: the SDK follows the screens from then on, and a screen in front starts its session.
 */
fun adjustLifecycleProvider() {
    Robolectric.setupContentProvider(SystemLifecycleContentProvider::class.java, "com.lorrafen.sudoku.adjust-lifecycle-provider")
}
