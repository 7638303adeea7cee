package app.consent2

import android.content.Context

/** Builds the one consent manager for ConsentManager.getOrCreate. */
internal object ConsentManagerFactory {

    fun create(context: Context): ConsentManager =
        throw IllegalStateException("the consent module is not in the build yet")
}
