package consent.purpose

import adapters.PurposeArgsFactory
import melrano.CardDividerDecoration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.EbConsentPurposeLearnMoreFragmentBinding
import app.ui.toolbar.ToolbarTitleHelper
import app.viewbinding.BindingFactory
import com.lorrafen.sudoku.android.R
import statusbar.StatusBarStyler
import ui.navigation.BaseFragment
import ui.navigation.NavigatorViewModel

internal class LearnMoreFragment(private val args: PurposeArgsFactory) : BaseFragment(R.layout.eb_consent_purpose_learn_more_fragment) {

    companion object;

    /**
     * args acts as the factory for the ViewModel.
     */
    private val viewModel by viewModels<PurposeLearnMoreViewModel> { args }
    private val binding by BindingFactory.create(this, EbConsentPurposeLearnMoreFragmentBinding::bind)

    override fun createViewModel(): NavigatorViewModel = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarStyler.applyStatusBarStyle(requireActivity(), null)

        // Setup Toolbar
        binding.toolbar.run {
            setNavigationOnClickListener { navigateBack() }
            ToolbarTitleHelper.configureTitle(this)
        }

        // Configure RecyclerView
        val adapter = LearnMoreAdapter().apply {
            items = emptyList()
        }
        binding.recyclerView.run {
            // Content changes do not resize the list itself.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter

            addItemDecoration(
                CardDividerDecoration(
                    context = context,
                    dividerTypes = setOf(3)
                )
            )
        }

        // Setup LiveData
        viewModel.purposeItems.observe(viewLifecycleOwner) { items ->
            adapter.items = items
            // A full refresh is done because the whole list is replaced on every emission.
            adapter.notifyDataSetChanged()
        }
    }
}
