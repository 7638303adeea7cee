/*
 * Wraps an Android Context to read string resources.
 */
package ui.text

import android.content.Context
import androidx.annotation.StringRes

class ResourceProvider(internal val context: Context) {

    fun getString(@StringRes id: Int): String {
        return context.resources.getString(id)
    }

    /**
     * Folds over args so that each replacement works on the previous result: "Hi #1, #2" with
     * "there" and "you" gives "Hi there, you".
     */
    fun formatString(@StringRes id: Int, vararg args: String): String {
        return args.withIndex()
            .fold(
                context.getString(id)
            ) { currentText, (index, arg) ->
                currentText.replace("#${index + 1}", arg)
            }
    }
}
