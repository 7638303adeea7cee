/*
 * Exposes free and total memory amounts as Long values.
 */
package ads.stability

interface ClockSource {

    fun getFreeMemory(): Long

    fun getTotalMemory(): Long
}
