/*
 * A function object whose behaviour depends on kind. Kind 0 handles back presses in the privacy
 * settings web view. Kind 1 passes a Context and a String to a library call and returns its
 * result. Any other kind shows one of three dialogs on a MelraNoFragment, chosen by the
 * MelraNoState argument. target and p1 are cast without checks, so pairing the wrong kind with the
 * wrong objects throws.
 */
package consent4

import adapters.ConnectionOkClickHandler
import adapters.DialogClickHandler
import melrano.MelraNoState
import adpreferences.DiscardClickListener
import adpreferences.MelraNoFragment
import adpreferences.SaveRetryClickListener
import android.content.Context
import com.lorrafen.sudoku.android.R
import consent.dialog.FixedWidthAlertDialogBuilder

// One handler class serves several callers; kind selects what target and argument are
class PrivacyActionHandler(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                (target as PrivacySettingsFragment).let {
                    // With web history, it steps back and reports true to onConfirmDismiss;
                    // without history, it only reports false.
                    if (it.binding.webview.canGoBack()) {
                        it.binding.webview.goBack()
                        it.viewModel.onConfirmDismiss(true)
                    } else {
                        it.viewModel.onConfirmDismiss(false)
                    }
                }
                return Unit
            }
            // Casts target to Context and p1 to String, and returns the call's result unchanged.
            1 -> return com.chartboost.sdk.internal.clickthrough.b_2.a(target as Context, p1 as String)
            else -> {
                (target as MelraNoFragment).let {
                    // p1 must be a non-null MelraNoState; a null value fails the cast.
                    when (p1 as MelraNoState) {
                        // Unsaved-preferences dialog: Save retries through SaveRetryClickListener
                        // and Discard uses DiscardClickListener; it can be cancelled.
                        MelraNoState.VendorRowType -> FixedWidthAlertDialogBuilder(it.requireContext())
                            .setTitle(R.string.eb_consent_pref_not_saved_title)
                            .setMessage(R.string.eb_consent_pref_not_saved_message)
                            .setPositiveButton(R.string.eb_consent_ads_action_save, SaveRetryClickListener(it))
                            .setNegativeButton(R.string.eb_consent_ads_action_discard, DiscardClickListener(it))
                            .show()
                        // No-connection dialog: it cannot be cancelled, so OK is the only way out.
                        MelraNoState.Error -> FixedWidthAlertDialogBuilder(it.requireContext())
                            .setCancelable(false)
                            .setTitle(R.string.eb_consent_ads_pref_no_connection_title)
                            .setMessage(R.string.eb_consent_pref_no_connection_message)
                            .setPositiveButton(R.string.eb_consent_ads_action_ok, ConnectionOkClickHandler(it, 1))
                            .show()
                        // Pending-restart dialog: it also cannot be cancelled, with a single OK
                        // button.
                        MelraNoState.HeaderRowType -> FixedWidthAlertDialogBuilder(it.requireContext())
                            .setCancelable(false)
                            .setTitle(R.string.eb_consent_pending_restart_dialog_title)
                            .setMessage(R.string.eb_consent_pending_restart_dialog_body)
                            .setPositiveButton(R.string.eb_consent_ads_action_ok, DialogClickHandler(it, 1))
                            .show()
                    }
                }
                return Unit
            }
        }
    }
}
