/*
 * Declares an empty implementation of the window extensions Function interface.
 */
package androidx.window.embedding;

import androidx.window.extensions.core.util.function.Function;

public final class v_2 implements Function {
}
