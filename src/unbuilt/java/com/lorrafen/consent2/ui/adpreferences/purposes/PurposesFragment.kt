/*
 * Shows the ad-preference purposes screen and connects it to PurposesViewModel. onViewCreated sets
 * up the toolbar and builds the list with a PurposeGroupListAdapter. It then observes four
 * view-model streams on the view lifecycle: commands open a dialog, purpose groups replace the
 * adapter items, and two flags enable the exit buttons and show the progress bar. Clicks go to
 * listener objects built with this fragment, and the companion functions each forward one event to
 * the view model.
 */
package com.lorrafen.consent2.ui.adpreferences.purposes

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lorrafen.consent2.databinding.EbConsentMelraNoFragmentBinding
import com.lorrafen.consent2.ui.adpreferences.common.MelraNoListDecoration
import com.lorrafen.consent2.ui.base.BaseConsentFragment
import com.lorrafen.consent2.ui.utils.alert.ConsentAlertDialogBuilder
import com.unity3d.player.R
import activities.ActivityExt
import adprefscommands.FragmentCommand
import adprefsui.PurposeGroupsObserverWrapper
import bindings.ViewBindingDelegates
import purposesui.AcceptAllClickListener
import purposesui.CommandsObserverWrapper
import purposesui.FragmentClickListener
import purposesui.NoConnectionOkListener
import purposesui.ProgressBarObserverWrapper
import purposesui.SaveButtonsObserverWrapper
import purposesui.SaveDialogNegativeListener
import purposesui.SaveDialogPositiveListener
import views.ToolbarExt

internal class PurposesFragment(
    private val viewModelFactoryProducer: (Fragment) -> ViewModelProvider.Factory,
) : BaseConsentFragment<PurposesViewModel>(R.layout.eb_consent_ad_prefs_fragment) {

    private val binding: EbConsentMelraNoFragmentBinding by ViewBindingDelegates.viewBinding(
        this,
        EbConsentMelraNoFragmentBinding::bind,
        null,
    )

    /**
     * Assigned in onViewCreated before purposeGroups is observed, because that observer writes to
     * it and reading it earlier throws.
     */
    private lateinit var listAdapter: PurposeGroupListAdapter

    /**
     * The factory producer passed to the constructor is called with this fragment on first access,
     * and the resulting view model is scoped to this fragment.
     */
    override val viewModel: PurposesViewModel by viewModels { viewModelFactoryProducer(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ActivityExt.setUp(requireActivity(), null)

        // Init AppBar
        binding.toolbar.apply {
            setNavigationOnClickListener(FragmentClickListener(this@PurposesFragment, 0))

            ToolbarExt.setUp(this)
        }

        // Init List
        val viewModel = viewModel
        listAdapter = PurposeGroupListAdapter(viewModel)

        binding.list.run {
            adapter = listAdapter

            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

            addItemDecoration(
                MelraNoListDecoration(
                    context,
                    viewTypes = setOf(1, 3, 4, 5, 6)
                )
            )

            // Fixed size lets content changes skip a relayout of the RecyclerView itself. Turning
            // off change animations stops a row from cross-fading when its item updates. The cast
            // throws unless the item animator is a SimpleItemAnimator, which the default animator
            // is.
            setHasFixedSize(true)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        // Init VM
        viewModel.run {
            // Each command is cast to FragmentCommand before matching, so a value of any other
            // type throws.
            commandsQueue.observe(
                viewLifecycleOwner,
                CommandsObserverWrapper({ command ->
                    when (command as FragmentCommand) {
                        FragmentCommand.ShowNoConnectionDialog -> {
                            // Not cancelable, so this dialog closes only through its OK button.
                            ConsentAlertDialogBuilder(requireContext())
                                .setCancelable(false)
                                .setTitle(R.string.eb_consent_ads_pref_no_connection_title)
                                .setMessage(R.string.eb_consent_ads_pref_no_connection_message)
                                .setPositiveButton(
                                    R.string.eb_consent_action_ok,
                                    NoConnectionOkListener(this@PurposesFragment, 0)
                                )
                                .show()
                        }

                        // Left cancelable, so dismissing it neither saves nor discards. The two
                        // buttons hand the choice to listeners built with this fragment.
                        FragmentCommand.ShowUnsavedChangesDialog -> {
                            ConsentAlertDialogBuilder(requireContext())
                                .setTitle(R.string.eb_consent_ads_pref_not_saved_title)
                                .setMessage(R.string.eb_consent_ads_pref_not_saved_message)
                                .setPositiveButton(
                                    R.string.eb_consent_action_save,
                                    SaveDialogPositiveListener(this@PurposesFragment)
                                )
                                .setNegativeButton(
                                    R.string.eb_consent_action_discard,
                                    SaveDialogNegativeListener(this@PurposesFragment)
                                )
                                .show()
                        }
                    }
                }, 0)
            )

            // Each emission replaces the adapter's whole item list.
            purposeGroups.observe(
                viewLifecycleOwner,
                PurposeGroupsObserverWrapper({ groups ->
                    listAdapter.items = groups
                }, 2)
            )

            // One flag drives both exit buttons, so they are always enabled or disabled together.
            isSaveButtonsEnabled().observe(
                viewLifecycleOwner,
                SaveButtonsObserverWrapper({ enabled ->
                    val isEnabled = enabled as Boolean
                    binding.buttonsPanelContent.acceptAllAndExit.isEnabled = isEnabled
                    binding.buttonsPanelContent.saveAndExit.isEnabled = isEnabled
                }, 0)
            )

            // GONE rather than INVISIBLE, so a hidden progress bar takes no layout space.
            isProgressBarVisible().observe(
                viewLifecycleOwner,
                ProgressBarObserverWrapper { visible ->
                    binding.progressBar.visibility = if (visible as Boolean) View.VISIBLE else View.GONE
                }
            )
        }

        // Init buttons panel
        binding.buttonsPanelContent.apply {
            acceptAllAndExit.setOnClickListener(AcceptAllClickListener(this@PurposesFragment, 1))
            saveAndExit.setOnClickListener(FragmentClickListener(this@PurposesFragment, 1))
        }
    }

    companion object {

        @JvmStatic
        fun onNavigationClicked(fragment: PurposesFragment, v: View) {
            fragment.viewModel.onNavigationClick()
        }

        @JvmStatic
        fun forwardCommands(value: Any?, block: (Any?) -> Any?) {
            block(value)
        }

        @JvmStatic
        fun forwardPurposeGroups(value: Any?, block: (Any?) -> Any?) {
            block(value)
        }

        @JvmStatic
        fun forwardSaveButtonsEnabled(value: Any?, block: (Any?) -> Any?) {
            block(value)
        }

        @JvmStatic
        fun forwardProgressBarVisible(value: Any?, block: (Any?) -> Any?) {
            block(value)
        }

        @JvmStatic
        fun onAcceptAllClicked(fragment: PurposesFragment, v: View) {
            fragment.viewModel.onAcceptAllAndExitClicked()
        }

        @JvmStatic
        fun onSaveChangesClicked(fragment: PurposesFragment, v: View) {
            fragment.viewModel.onSaveChangesAndExitClicked()
        }
    }
}
