/*
 * Declares RateMarker, whose single method markRated records that rating happened.
 */
package rate3

internal interface RateMarker {

    fun markRated()

}
