/*
 * Turns the registry's class names into adapter instances in two passes. The first pass keeps the
 * names whose class can be loaded, and logs each result when FragmentationLog is enabled. The
 * second pass instantiates each kept class: BaseAdNetworkFragment subclasses get a constructor
 * taking Context, and other classes a no-argument constructor. Any class that fails to load, cast
 * or construct is dropped without error, so the result may be empty.
 */
package fragmentation

import android.content.Context
import com.lorrafen.ads.fragmentation.BaseAdNetworkFragment
import fragmentationlog.FragmentationLog
import java.util.logging.Level

internal class NetworkFragmentLoader(
    private val registry: FragmentRegistry,
    private val context: Context
) : Function0<List<AdNetworkAdapter>> {

    override fun invoke(): ArrayList<AdNetworkAdapter> {
        val mutableList = ArrayList<String>()
        val iterator = registry.classNames.iterator()
        while (iterator.hasNext()) {
            val current = iterator.next()
            // Any Throwable counts as not found, including a missing class or a failure while the
            // class initializes.
            val isFound = try {
                Class.forName(current)
                true
            } catch (ignored: Throwable) {
                false
            }
            val log = FragmentationLog.instance
            if (log.enabled) {
                log.logger.log(Level.INFO, "[Fragmentation] $current: isFound=$isFound")
            }
            if (isFound) {
                mutableList.add(current)
            }
        }
        val mutableListOf = ArrayList<AdNetworkAdapter>()
        val iterator2 = mutableList.iterator()
        while (iterator2.hasNext()) {
            val current2 = iterator2.next()
            val kClass = try {
                val cls =
                    (Class.forName(current2)
                        .asSubclass(BaseAdNetworkFragment::class.java))
                cls
            } catch (ignored: Throwable) {
                null
            }
            // A class that is not a BaseAdNetworkFragment subclass falls through to the
            // no-argument path, and it is kept only if it implements AdNetworkAdapter.
            val adapter = if (kClass != null) {
                (try {
                    Class.forName(current2)
                        .asSubclass(BaseAdNetworkFragment::class.java)
                        .getDeclaredConstructor(Context::class.java)
                        .apply {
                            // Allows a non-public constructor to be called.
                            isAccessible = true
                        }
                        .newInstance(context)
                } catch (ignored: Throwable) {
                    null
                }) as AdNetworkAdapter?
            } else {
                try {
                    Class.forName(current2)
                        .asSubclass(AdNetworkAdapter::class.java)
                        .getDeclaredConstructor()
                        .apply {
                            isAccessible = true
                        }
                        .newInstance() as AdNetworkAdapter
                } catch (ignored: Throwable) {
                    null
                }
            }
            if (adapter != null) {
                mutableListOf.add(adapter)
            }
        }
        return mutableListOf
    }
}
