/*
 * Hosts the Easy consent request screen on the shared base consent request fragment.
 */
package com.lorrafen.consent2.ui.consentrequest.easy

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.lorrafen.consent2.ui.consentrequest.BaseConsentRequestFragment

internal class ConsentEasyFragment(
    viewModelFactoryProducer: (Fragment) -> ViewModelProvider.Factory
) : BaseConsentRequestFragment() {

    /**
     * Built lazily from the factory returned for this fragment.
     */
    override val viewModel: ConsentEasyViewModel by viewModels { viewModelFactoryProducer(this) }
}
