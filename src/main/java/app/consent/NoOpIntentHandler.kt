package app.consent

import android.content.Intent

/**
 * [NoOpIntentHandler]
 *
 * Maps an intent to [Unit] without doing anything with it.
 */
class NoOpIntentHandler : (Intent) -> Unit {
    /**
     * The intent is ignored; only the fact that it arrived matters.
     */
    override fun invoke(intent: Intent) {}
}
