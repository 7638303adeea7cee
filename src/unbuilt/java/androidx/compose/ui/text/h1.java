/*
 * A two-argument callback casting to SaverScope and EmojiSupportMatch, returning
 * Savers_androidKt.i's result.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

import kotlin.jvm.functions.Function2;

public final class h1 implements Function2 {
   @Override
   public final Object invoke(Object scope, Object value) {
      return Savers_androidKt.i((SaverScope) scope, (EmojiSupportMatch) value);
   }
}
