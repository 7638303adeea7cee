/*
 * Returns whatever OverscrollConfiguration_androidKt.a() yields on each invoke, holding no state.
 */
package androidx.compose.foundation;

public final class OverscrollConfigSupplier implements dz.a_2 {
   @Override
   public final Object invoke() {
      return OverscrollConfiguration_androidKt.a();
   }
}
