/*
 * Supplies an n array by returning whatever d.h produces.
 */
package app.lormetix;

import com.lormetix.adn.E.d;
import com.lormetix.adn.w.n;
import com.lormetix.adn.w.r_2;

public final class LormetixNativeProvider implements r_2 {
   public n[] a() {
      return d.h();
   }
}
