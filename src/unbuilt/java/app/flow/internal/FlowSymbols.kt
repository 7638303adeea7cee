package app.flow.internal

// Sentinel markers for flow operator state
internal object FlowSymbols {
    /**
     * These are created once because FlowSymbols is an object, so all users share the same
     * instances.
     */
    val nullValue = tz.z_2("NULL")
    val uninitialized = tz.z_2("UNINITIALIZED")
    val done = tz.z_2("DONE")
}
