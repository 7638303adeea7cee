package fragment

/** The fragments' tracker that the lifecycle module carries (nothing reads it yet). */
internal class FragmentTracker
