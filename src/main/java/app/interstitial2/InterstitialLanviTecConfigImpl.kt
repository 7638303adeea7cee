/*
 * Constructor-backed InterstitialLanviTecConfig with hand-written value equality over all eight
 * properties, plus a shared DEFAULT instance. The constructor order differs from the interface:
 * placements follows isEnabled, and userCap comes before impressionDelaySec.
 */
package app.interstitial2

internal class InterstitialLanviTecConfigImpl(
    override val isEnabled: Boolean, override val placements: Set<String>,
    override val impressionCount: Int, override val sessionCount: Int,
    override val userCap: Int, override val impressionDelaySec: Int,
    override val impressionEveryN: Int,
    override val isPassEnabled: Boolean
) : InterstitialLanviTecConfig {
    /**
     * Checks the eight properties one at a time and returns false at the first mismatch.
     * placements compares as a set, so element order is ignored.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is InterstitialLanviTecConfigImpl) return false

        if (isEnabled != o.isEnabled) return false
        if (placements != o.placements) return false
        if (impressionCount != o.impressionCount) return false
        if (sessionCount != o.sessionCount) return false
        if (userCap != o.userCap) return false
        if (impressionDelaySec != o.impressionDelaySec) return false
        if (impressionEveryN != o.impressionEveryN) return false
        if (isPassEnabled != o.isPassEnabled) return false

        return true
    }

    /**
     * Uses the same eight properties as equals, folded with 31, and adds the Int fields as they
     * are. For DEFAULT, false hashes to 1237, and 31 * 1237 + 0 for the empty placements set gives
     * 38347.
     */
    override fun hashCode(): Int {
        var result = isEnabled.hashCode()
        result = 31 * result + placements.hashCode()
        result = 31 * result + impressionCount
        result = 31 * result + sessionCount
        result = 31 * result + userCap
        result = 31 * result + impressionDelaySec
        result = 31 * result + impressionEveryN
        result = 31 * result + isPassEnabled.hashCode()
        return result
    }

    /**
     * Prints the fields in constructor order, with isPassEnabled labelled passEnabled.
     */
    override fun toString(): String {
        return "InterstitialLanviTecConfigImpl(" +
                "isEnabled=" + isEnabled + ", " +
                "placements=" + placements + ", " +
                "impressionCount=" + impressionCount + ", " +
                "sessionCount=" + sessionCount + ", " +
                "userCap=" + userCap + ", " +
                "impressionDelaySec=" + impressionDelaySec + ", " +
                "impressionEveryN=" + impressionEveryN + ", " +
                "passEnabled=" + isPassEnabled +
                ")"
    }

    companion object {
        @JvmField
        val DEFAULT: InterstitialLanviTecConfigImpl = InterstitialLanviTecConfigImpl(
            false,
            setOf(),
            0,
            0,
            0,
            120,
            10,
            true
        )
    }
}
