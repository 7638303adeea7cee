/*
 * Six doubling delays in seconds, 2 to 64; AdConfigMapper's default retry schedule.
 */
package ads.config6

internal object ExponentialDelays {

    val delaysSeconds = listOf(
        2L,
        4L,
        8L,
        16L,
        32L,
        64L
    )

}
