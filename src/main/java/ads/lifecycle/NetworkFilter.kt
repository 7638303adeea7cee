/*
 * Filters ad networks for a load cycle: AllowAll accepts any network, and AllowList accepts only
 * those whose unified network is AdMob or GoogleAdManager. Each filter also carries three allow
 * flags.
 */
package ads.lifecycle

import com.lorrafen.ads.AdNetwork

sealed class NetworkFilter(val allowFirst: Boolean, val allowSecond: Boolean, val allowThird: Boolean) {

    abstract fun isAllowed(adNetwork: AdNetwork): Boolean

    class AllowAll(allowFirst: Boolean, allowSecond: Boolean, allowThird: Boolean) :
            NetworkFilter(allowFirst, allowSecond, allowThird) {
        override fun isAllowed(adNetwork: AdNetwork) = true

        companion object {
            val ALLOW_ALL = AllowAll(true, true, true)
        }
    }

    class AllowList(allowFirst: Boolean, allowSecond: Boolean, allowThird: Boolean) :
            NetworkFilter(allowFirst, allowSecond, allowThird) {

        /**
         * The network is unified before lookup, so only its unified form must match one of
         * ALLOWED_NETWORKS.
         */
        override fun isAllowed(adNetwork: AdNetwork): Boolean = ALLOWED_NETWORKS.contains(adNetwork.unifyAdNetwork())

        companion object {
            /**
             * List of allowed mediators / ad networks.
             */
            val ALLOWED_NETWORKS: Set<AdNetwork.BaseAdNetwork> = setOf(AdNetwork.AdMob, AdNetwork.GoogleAdManager)

            // All three flags are false here, unlike ALLOW_ALL.
            val DEFAULT = AllowList(false, false, false)
        }
    }
}
