package registry

import logging.LogWrapper

/** The logs of the modules that have started in this process (Config adds its own when created). */
object ModuleRegistry {
    val modules: MutableSet<LogWrapper> = java.util.Collections.synchronizedSet(LinkedHashSet())
}
