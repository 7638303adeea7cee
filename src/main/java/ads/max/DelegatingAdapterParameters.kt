package ads.max

import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters

/**
 * Delegates to [parameters], forcing the test flag while [AdNetworkPolicy.enabled] is set.
 */
internal class DelegatingAdapterParameters(
    private val parameters: MaxAdapterInitializationParameters
) : MaxAdapterInitializationParameters by parameters {

    /**
     * Testing is forced on whenever the policy is enabled, whatever the wrapped parameters say.
     */
    override fun isTesting(): Boolean = parameters.isTesting
            || AdNetworkPolicy.enabled
}
