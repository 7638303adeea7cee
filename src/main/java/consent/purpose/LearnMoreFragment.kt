/*
 * Screen that lists a purpose's learn-more rows. It builds its view model through the injected
 * args factory and wires the toolbar back action to closeIfPending. It feeds the view model's
 * purposeItems into a LearnMoreAdapter and redraws the whole list on each emission.
 */
package consent.purpose

import adapters.PurposeArgsFactory
import com.lorrafen.consent2.ui.adpreferences.common.MelraNoListDecoration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorrafen.consent2.databinding.EbConsentPurposeLearnMoreFragmentBinding
import app.ui.toolbar.ToolbarTitleHelper
import app.viewbinding.FragmentViewBindingDelegate
import com.lorrafen.sudoku.android.R
import statusbar.applyStatusBarStyle
import ui.navigation.BaseFragment
import ui.navigation.NavigatorViewModel

internal class LearnMoreFragment(private val args: PurposeArgsFactory) : BaseFragment<PurposeLearnMoreViewModel>(R.layout.eb_consent_purpose_learn_more_fragment) {

    companion object;

    /**
     * args(this) must yield a ViewModelProvider.Factory, otherwise the cast throws when the view
     * model is first read.
     */
    override val viewModel by viewModels<PurposeLearnMoreViewModel> { args(this) as ViewModelProvider.Factory }
    private val binding by FragmentViewBindingDelegate(this, EbConsentPurposeLearnMoreFragmentBinding::bind)

    override val navigatorViewModel: NavigatorViewModel<*> get() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().applyStatusBarStyle(null)

        // Setup Toolbar
        binding.toolbar.run {
            setNavigationOnClickListener { viewModel.closeIfPending() }
            ToolbarTitleHelper.configureTitle(this)
        }

        // Configure RecyclerView
        val adapter = LearnMoreAdapter().apply {
            // Set before the adapter is attached, so getItemCount never reads an uninitialized
            // list.
            items = emptyList()
        }
        binding.recyclerView.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter

            addItemDecoration(
                MelraNoListDecoration(
                    context = context,
                    cardViewTypes = setOf(3)
                )
            )
        }

        // Setup LiveData
        viewModel.purposeItems.observe(viewLifecycleOwner) { items ->
            adapter.items = items
            // The whole list is swapped, so every row is rebound; the observer is tied to the view
            // lifecycle and stops when the view is destroyed.
            adapter.notifyDataSetChanged()
        }
    }
}
