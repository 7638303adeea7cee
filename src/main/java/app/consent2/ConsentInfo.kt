package app.consent2

/**
 * The consent state that the ad networks are initialized under: whether the user must opt in, and
 * whether they have.
 */
interface ConsentInfo {

    fun isOptInRequired(): Boolean

    fun isOptInAccepted(): Boolean
}
