/*
 * Fixed retry delay schedule in seconds: 10, 10, 15, 25, 40, 60.
 */
package ads.config6

internal object BackoffDelays {

    val delaysSeconds = listOf(
        10L,
        10L,
        15L,
        25L,
        40L,
        60L
    )

}
