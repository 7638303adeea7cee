/*
 * A one-argument function that casts its argument to Map and delegates to
 * SaveableStateHolderImpl.a.
 */
package androidx.compose.runtime.saveable;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class j implements Function1 {
   @Override
   public final Object invoke(Object states) {
      return SaveableStateHolderImpl.a((Map) states);
   }
}
