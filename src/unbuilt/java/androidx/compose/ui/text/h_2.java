/*
 * A one-argument function casting its argument to ParagraphInfo for MultiParagraphKt.a.
 */
package androidx.compose.ui.text;

import kotlin.jvm.functions.Function1;

public final class h_2 implements Function1 {
   @Override
   public final Object invoke(Object info) {
      return MultiParagraphKt.a((ParagraphInfo) info);
   }
}
