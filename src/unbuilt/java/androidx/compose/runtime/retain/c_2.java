/*
 * A no-argument function that returns ManagedRetainedValuesStoreKt.a() on each call.
 */
package androidx.compose.runtime.retain;

import kotlin.jvm.functions.Function0;

public final class c_2 implements Function0 {
   @Override
   public final Object invoke() {
      return ManagedRetainedValuesStoreKt.a();
   }
}
