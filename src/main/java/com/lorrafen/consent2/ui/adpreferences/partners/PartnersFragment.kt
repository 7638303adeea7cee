package com.lorrafen.consent2.ui.adpreferences.partners

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.binding.SearchListBinding
import app.ui.toolbar.ToolbarTitleHelper
import app.viewbinding.viewBinding
import com.lorrafen.consent2.ui.adpreferences.common.MelraNoListDecoration
import com.lorrafen.sudoku.android.R
import melrano.partners.DefaultExtrasProducer
import melrano.partners.FragmentProvider
import melrano.partners.PartnerSearchListener
import melrano.partners.PartnersAdapter
import melrano.partners.PartnersBindingFactory
import melrano.partners.PartnersViewModel
import melrano.partners.PartnersViewModelFactory
import melrano.partners.ViewModelStoreOwnerProvider
import melrano.partners.ViewModelStoreProvider
import statusbar.applyStatusBarStyle
import ui.navigation.BaseFragment

/**
 * The partners list of the ad preferences (IAB vendors, other ad partners, AGAP partners,
 * analytics): each partner's switch, details and links, a search by name, and the "enable all"
 * switch. The choices go to the preferences' cache; the preferences page saves them.
 */
class PartnersFragment(private val partnersViewModelFactory: PartnersViewModelFactory) :
    BaseFragment<PartnersViewModel>(R.layout.eb_consent_partners_fragment) {

    override val viewModel: PartnersViewModel by run {
        val ownerLazy = lazy(LazyThreadSafetyMode.NONE, ViewModelStoreOwnerProvider(FragmentProvider(this)))
        createViewModelLazy(PartnersViewModel::class, ViewModelStoreProvider(ownerLazy), DefaultExtrasProducer(ownerLazy), { partnersViewModelFactory })
    }

    val binding: SearchListBinding by viewBinding(PartnersBindingFactory.BINDER)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().applyStatusBarStyle(null)

        with(binding.toolbar) {
            setTitle(R.string.eb_consent_ads_pref_partners)
            setNavigationOnClickListener { viewModel.closeIfPending() }
            ToolbarTitleHelper.configureTitle(this)
        }

        val listAdapter = PartnersAdapter(viewModel)
        binding.recyclerView.apply {
            adapter = listAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Cards for the partner rows: IAB vendors (3), other partners (5), analytics (7), AGAP (9).
            addItemDecoration(MelraNoListDecoration(context, cardViewTypes = setOf(3, 5, 7, 9)))
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        binding.searchView.setOnQueryTextListener(PartnerSearchListener(this))

        // The rows are edited in place, so every row is bound again after each update.
        viewModel.itemsLiveData.observe(viewLifecycleOwner, Observer { items ->
            listAdapter.differ.submitList(items.toList()) {
                listAdapter.notifyItemRangeChanged(0, items.size)
            }
        })
    }
}
