/*
 * Takes a saver scope and a ScrollState and returns what ScrollState.b produces from them.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.saveable.SaverScope;

import dz.p;

public final class ScrollStateSaveFunction implements p {
   @Override
   public final Object invoke(Object scope, Object state) {
      return ScrollState.b((SaverScope) scope, (ScrollState) state);
   }
}
