/*
 * Resolves a UUID to an l instance by handing it to n.c.
 */
package app.identity;

import com.lormetix.adn.m.l;
import com.lormetix.adn.m.n;

import java.util.UUID;

public final class UuidResolver implements l.c_2 {
   public l a(UUID identifier) {
      return n.c(identifier);
   }
}
