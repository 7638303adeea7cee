/*
 * Hosts the consent request Options page, whose view model comes from the caller-supplied factory
 * and lives in this fragment's own ViewModelStore.
 */
package com.lorrafen.consent2.ui.consentrequest.options

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.lorrafen.consent2.ui.consentrequest.BaseConsentRequestFragment

internal class ConsentEasyOptionsFragment(
    viewModelFactoryProducer: (Fragment) -> ViewModelProvider.Factory
) : BaseConsentRequestFragment() {

    /**
     * Lazy handle that always yields this fragment; NONE mode adds no locking.
     */
    private val owner = lazy(LazyThreadSafetyMode.NONE) { this }

    /**
     * Resolved on first read rather than at construction, so it needs an attached fragment;
     * creation extras fall back to Empty.
     */
    override val viewModel: ConsentEasyOptionsViewModel by createViewModelLazy(
        viewModelClass = ConsentEasyOptionsViewModel::class,
        storeProducer = { owner.value.viewModelStore },
        extrasProducer = {
            (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        factoryProducer = { viewModelFactoryProducer(this) }
    )

}
