package eventtoggle

/**
 * Maps the toggle state to its inverse.
 */
class EventCountToggleInverter {
    /**
     * Starts false, so invert returns true until enabled is set.
     */
    var enabled = false

    fun invert() : Boolean {
        return !enabled
    }
}
