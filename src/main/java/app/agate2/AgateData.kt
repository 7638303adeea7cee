/*
 * Holds a user status and an age band; every field may be null.
 */
package app.agate2

data class AgateData(val userStatus: Int?, val ageLower: Int?, val ageUpper: Int?)
