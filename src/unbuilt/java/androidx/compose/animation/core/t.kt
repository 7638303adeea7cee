/*
 * Dispatches by kind: 0 forwards the captured SeekableTransitionState and a Long play time to
 * SeekableTransitionState.c, and any other kind reacts to a ConsentState for the captured privacy
 * settings fragment by showing an error dialog.
 */
package androidx.compose.animation.core

import consent.dialog.FixedWidthAlertDialogBuilder
import consent4.ConsentState
import privacy.DialogOkListener
import consent4.PrivacySettingsFragment

class t(
    val captured: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> invokeDurationState(captured as SeekableTransitionState<*>, p1 as Long)
            else -> invokeDialog(captured as PrivacySettingsFragment, p1 as ConsentState)
        }

    private fun invokeDurationState(containerState: SeekableTransitionState<*>, playTimeNanos: Long) =
        SeekableTransitionState.c(containerState, playTimeNanos)

    private fun invokeDialog(settingsFragment: PrivacySettingsFragment, consentState: ConsentState) {
        // Only the error state opens a dialog; every other ConsentState is ignored here.
        if (consentState is ConsentState.error) {
            val dialog = settingsFragment.dialog
            // A dialog that is still showing is left alone, so repeated error states do not stack
            // dialogs; a missing or dismissed one is replaced.
            if (dialog == null || !dialog.isShowing()) {
                settingsFragment.dialog =
                    FixedWidthAlertDialogBuilder(settingsFragment.requireContext())
                        .setTitle(consentState.errorTitle)
                        .setMessage(consentState.errorMessage)
                        .setPositiveButton(
                            android.R.string.ok,
                            DialogOkListener(settingsFragment),
                        )
                        .setCancelable(false)
                        .create()
                // The new dialog is stored on the fragment before it is shown, so the showing
                // check above sees it when the next error arrives.
                settingsFragment.dialog?.show()
            }
        }
    }
}
