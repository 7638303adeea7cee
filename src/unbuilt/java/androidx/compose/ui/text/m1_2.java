/*
 * A no-argument function returning SpanStyleKt.a() on each call.
 */
package androidx.compose.ui.text;

import kotlin.jvm.functions.Function0;

public final class m1_2 implements Function0 {
   @Override
   public final Object invoke() {
      return SpanStyleKt.a();
   }
}
