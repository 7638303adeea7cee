package ad.showdelay

/**
 * Show state of one ad type. The toString overrides give the short names used when a state is
 * printed.
 */
internal sealed class DelayState {

    /**
     * The application will show the ad.
     */
    data object ActiveState : DelayState() {
        override fun toString(): String {
            return "Active"
        }
    }

    /**
     * The application will not show the ad yet.
     */
    data object DelayedState
    : DelayState() {
        override fun toString(): String {
            return "Delayed"
        }
    }

    /**
     * Feature is disabled.
     */
    data object DisabledState : DelayState() {
        override fun toString(): String {
            return "Disabled"
        }
    }
}
