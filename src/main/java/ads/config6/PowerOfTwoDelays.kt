/*
 * Six delays in seconds, powers of two from 2 to 64.
 */
package ads.config6

internal object PowerOfTwoDelays {

    val delaysSeconds = listOf(
        2L,
        4L,
        8L,
        16L,
        32L,
        64L
    )

}
