/*
 * Creates objects on demand by caseIndex. Case 0 delegates to TextFieldDecoratorModifierNode.j.
 * Case 1 builds a ConsentViewModelFactory from a ConsentActivity's consent and the mode stored in
 * its intent. Any other index opens a ReportingSession from a ReportingModule's bid type and
 * reporter.
 */
package androidx.compose.foundation.text.input.internal

import melrano.MelraNoHeaderData
import androidx.core.content.IntentCompat
import com.lorrafen.consent2.ui.consent.ConsentActivity
import consentui.ConsentMode
import consentui.ConsentViewModelFactory
import reporting.ReportingModule
import reporting.ReportingSession

class ModeSupplier(
    @JvmField val captured: Any?,
    @JvmField val caseIndex: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> return TextFieldDecoratorModifierNode.j(captured as TextFieldDecoratorModifierNode)
            1 -> {
                val consentActivity = captured as ConsentActivity
                val consent = consentActivity.consent
                // The "mode" extra is read with ConsentMode as the expected class, and a missing
                // extra yields null.
                val serializableExtra = IntentCompat.getSerializableExtra(consentActivity.intent, "mode", ConsentMode::class.java)
                // Falls back to the normal mode when the intent carries none.
                val mode = serializableExtra ?: ConsentMode.NORMAL
                // Each call builds a new factory with its own MelraNoHeaderData.
                return ConsentViewModelFactory(consent, mode, MelraNoHeaderData())
            }
            else -> {
                val reportingModule = captured as ReportingModule
                // Each call opens a separate session, and every session shares the module's single
                // reporter.
                return ReportingSession(reportingModule.bidType, reportingModule.reporter)
            }
        }
    }
}
