/*
 * Hosts the Ads consent request screen on the shared base consent request fragment.
 */
package com.lorrafen.consent2.ui.consentrequest.ads

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.lorrafen.consent2.ui.consentrequest.BaseConsentRequestFragment

/** Consent Ui for Ads Consent Request. */
internal class ConsentAdsFragment(
    viewModelFactoryProducer: (Fragment) -> ViewModelProvider.Factory
) : BaseConsentRequestFragment() {

    /**
     * Built lazily on first access, using the factory that the caller's producer returns for this
     * fragment.
     */
    override val viewModel: ConsentAdsViewModel by viewModels { viewModelFactoryProducer(this) }
}
