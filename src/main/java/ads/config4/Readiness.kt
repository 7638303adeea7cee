/*
 * Exposes one flag telling whether something is ready for use.
 */
package ads.config4

interface Readiness {

    val isReady: Boolean
}
