/*
 * Shows a purpose's explanatory text as a scrolling list. The view model, made by the injected
 * factory producer, parses the purpose into header and text items. onViewCreated sets up the
 * toolbar and a RecyclerView, then hands each emitted list to the adapter.
 */
package com.lorrafen.consent2.ui.adpreferences.purposelearnmore

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import bindingdelegates.viewBindings
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.lorrafen.consent2.databinding.EbConsentPurposeLearnMoreFragmentBinding
import com.lorrafen.consent2.ui.base.BaseConsentFragment
import com.unity3d.player.R
import systembars.setStatusBarColor
import toolbars.prepareToolbar

internal class PurposeLearnMoreFragment(
    private val viewModelFactoryProducer: (PurposeLearnMoreFragment) -> ViewModelProvider.Factory
) : BaseConsentFragment<PurposeLearnMoreViewModel>(
    R.layout.eb_consent_purpose_learn_more_fragment
) {

    private val binding by viewBindings(EbConsentPurposeLearnMoreFragmentBinding::bind, null)

    /**
     * Lazy, so the producer runs only on first access of viewModel.
     */
    override val viewModel: PurposeLearnMoreViewModel by viewModels {
        viewModelFactoryProducer.invoke(this)
    }

    /**
     * Read again on every access, not cached; throws if the fragment has no arguments or none is
     * stored under this key.
     */
    val purposeData: PurposeData
        get() = requireArguments().getParcelable<PurposeData>("KEY_PURPOSE_DATA")!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().setStatusBarColor(null)

        binding.toolbar.run {
            setNavigationOnClickListener {
                viewModel.onNavigationClick()
            }
            prepareToolbar(this)
        }

        val adapter = PurposeLearnMoreAdapter()
        binding.recyclerView.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }

        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, so a
        // recreated view gets its own adapter and observer.
        viewModel.learnMoreItemsLiveData.observe(viewLifecycleOwner, adapter::setItems)
    }

    companion object
}
