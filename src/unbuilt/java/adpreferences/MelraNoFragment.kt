package adpreferences

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import melrano.CardDividerDecoration
import app.ui.toolbar.ToolbarTitleHelper
import app.viewbinding.viewBinding
import app.ui.binding.ListScreenBinding
import consent.ui.FragmentBindingLambda
import com.lorrafen.sudoku.android.R
import statusbar.StatusBarStyler
import ui.navigation.BaseFragment

class MelraNoFragment(private val args: FragmentBindingLambda) :
    BaseFragment<MelraNoViewModel>(R.layout.eb_consent_ad_prefs_fragment) {

    val binding: ListScreenBinding by viewBinding(MelraNoBindingFactory)

    private lateinit var listAdapter: PurposesAdapter

    /**
     * The view model is built by the factory passed in as args.
     */
    override val viewModel: MelraNoViewModel by viewModels { args }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarStyler.applyStatusBarStyle(requireActivity(), null)

        with(binding.toolbar) {
            setTitle(R.string.eb_consent_pref_privacy_preferences)
            setNavigationOnClickListener { navigateUp() }
            ToolbarTitleHelper.configureTitle(this)
        }

        val viewModel = viewModel
        listAdapter = PurposesAdapter(viewModel)
        binding.list.apply {
            adapter = listAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Card dividers are drawn for view types 1, 3, 4, 5 and 6: header and feature rows,
            // but not the divider (0), label (2) or buttons (7) rows.
            addItemDecoration(
                CardDividerDecoration(
                    context, setOf(1, 3, 4, 5, 6)
                )
            )
            setHasFixedSize(true)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // never touch a stale binding.
        viewModel.state.observe(viewLifecycleOwner, FunctionObserver(::handle))
        viewModel.itemsLiveData.observe(
            viewLifecycleOwner,
            PurposeListObserver(this)
        )
        viewModel.loading.observe(viewLifecycleOwner, EnabledObserver(this))
        viewModel.enabled.observe(
            viewLifecycleOwner,
            ProgressVisibilityObserver(this)
        )

        // topDivider runs accept-all and bottomDivider runs save-and-exit.
        binding.emptyState.topDivider.setOnClickListener(AcceptAllClickListener(this))
        binding.emptyState.bottomDivider.setOnClickListener { viewModel.saveAndExit() }
    }

    companion object
}
