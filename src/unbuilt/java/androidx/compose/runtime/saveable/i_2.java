/*
 * A two-argument function that casts its arguments to SaverScope and SaveableStateHolderImpl and
 * returns SaveableStateHolderImpl.d's result.
 */
package androidx.compose.runtime.saveable;

import kotlin.jvm.functions.Function2;

public final class i_2 implements Function2 {
   @Override
   public final Object invoke(Object scope, Object holder) {
      return SaveableStateHolderImpl.d((SaverScope) scope, (SaveableStateHolderImpl) holder);
   }
}
