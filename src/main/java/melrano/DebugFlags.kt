package melrano

/** Set once Firebase analytics was consented when a cache was loaded (ConsentStore.isChanged). */
object DebugFlags {
    @JvmField
    var enabled = false
}
