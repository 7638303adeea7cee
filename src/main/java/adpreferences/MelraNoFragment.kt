/*
 * Shows the privacy-preferences list screen and creates its view model lazily through the supplied
 * provider. onViewCreated wires the toolbar, a PurposesAdapter over the view model, and LiveData
 * observers tied to the view lifecycle. The two bottom buttons route to AcceptAllClickListener and
 * to saveConsent. Each state the view model emits goes to a PrivacyActionHandler.
 */
package adpreferences

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lorrafen.consent2.ui.adpreferences.common.MelraNoListDecoration
import melrano.MelraNoState
import app.ui.toolbar.ToolbarTitleHelper
import app.viewbinding.viewBinding
import app.ui.binding.ListScreenBinding
import consent.ui.FragmentBindingLambda
import com.lorrafen.sudoku.android.R
import consent4.PrivacyActionHandler
import statusbar.applyStatusBarStyle
import ui.navigation.BaseFragment

class MelraNoFragment(private val viewModelProvider: FragmentBindingLambda) :
    BaseFragment<MelraNoViewModel>(R.layout.eb_consent_ad_prefs_fragment), AdPreferencesDialog {

    val binding: ListScreenBinding by viewBinding(MelraNoBindingFactory)

    internal lateinit var listAdapter: PurposesAdapter

    override val viewModel: MelraNoViewModel by run {
        // The owner is resolved once, on first use, without locking, so it must be reached from
        // one thread. The provider lambda receives this fragment to build the view model.
        val owner = lazy(LazyThreadSafetyMode.NONE, ViewModelOwnerSupplier(StoreOwnerProvider(this)))
        createViewModelLazy(MelraNoViewModel::class, ViewModelStoreSupplier(owner), CreationExtrasSupplier(owner)) { viewModelProvider(this) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().applyStatusBarStyle(null)

        with(binding.toolbar) {
            setTitle(R.string.eb_consent_pref_privacy_preferences)
            // The navigation icon calls closeIfPending on the view model instead of leaving the
            // screen directly.
            setNavigationOnClickListener { viewModel.closeIfPending() }
            ToolbarTitleHelper.configureTitle(this)
        }

        val viewModel = viewModel
        listAdapter = PurposesAdapter(viewModel)
        binding.recyclerView.apply {
            adapter = listAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(
                MelraNoListDecoration(
                    context, cardViewTypes = setOf(1, 3, 4, 5, 6)
                )
            )
            setHasFixedSize(true)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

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

        binding.container.topContent.setOnClickListener(AcceptAllClickListener(this))
        binding.container.bottomContent.setOnClickListener { viewModel.saveConsent() }
    }

    /**
     * Over the list: the vendor list could not be had (the page closes), choices would be lost on
     * leaving (save them, or leave them), or saved choices wait for a restart.
     */
    private fun handle(state: MelraNoState) {
        PrivacyActionHandler(this, 2)(state)
    }

    companion object
}
