/*
 * Contract for taking successive delays from a replaceable list, restartable through reset.
 */
package ads.control

interface RetryDelay {
    fun nextDelay(): Long
    fun setStrategy(strategy: List<Long>)
    fun reset()
}
