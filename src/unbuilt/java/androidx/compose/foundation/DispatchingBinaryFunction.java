/*
 * Holds a target and a kind; invoke casts the target to the receiver type that kind selects and
 * passes it with the argument to one of three static calls.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.SnapshotMutableStateImpl;

import com.chartboost.sdk.impl.pd_2;

import dz.l;

public final class DispatchingBinaryFunction implements l {
   // Selects which call invoke dispatches to.
   public final int kind;
   public final Object target;

   public DispatchingBinaryFunction(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke(Object arg) {
      switch (this.kind) {
         case 0:
            return ScrollState.e((ScrollState) this.target, (Float) arg);
         // Kind 1 passes arg uncast; kind 0 needs a Float and other kinds a Throwable.
         case 1:
            return SnapshotMutableStateImpl.a((SnapshotMutableStateImpl) this.target, arg);
         default:
            return pd_2.a((pd_2) this.target, (Throwable) arg);
      }
   }
}
