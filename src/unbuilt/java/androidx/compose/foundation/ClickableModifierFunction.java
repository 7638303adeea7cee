/*
 * Captures click settings and three handlers, and when invoked with a Modifier, a Composer and an
 * Integer, forwards them all to ClickableKt.c in that call's own argument order.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.Role;

import dz.q;

public final class ClickableModifierFunction implements q {
   public final boolean enabled;
   public final String label;
   public final Role role;
   public final String longClickLabel;
   public final dz.a_2 onClick;
   public final dz.a_2 onDoubleClick;
   public final boolean secondaryEnabled;
   public final dz.a_2 onLongClick;

   /**
    * Constructor order differs from both the field order and the order used in invoke, so callers
    * must follow this parameter list.
    */
   public ClickableModifierFunction(boolean enabled, String label, Role role, dz.a_2 onClick, dz.a_2 onDoubleClick, dz.a_2 onLongClick, String longClickLabel, boolean secondaryEnabled) {
      this.enabled = enabled;
      this.label = label;
      this.role = role;
      this.longClickLabel = longClickLabel;
      this.onClick = onClick;
      this.onDoubleClick = onDoubleClick;
      this.secondaryEnabled = secondaryEnabled;
      this.onLongClick = onLongClick;
   }

   @Override
   public final Object invoke(Object modifier, Object composer, Object changed) {
      // Unboxing throws if the third argument is null.
      int intValue = (Integer) changed;
      return ClickableKt.c(this.enabled, this.label, this.role, this.longClickLabel, this.onClick, this.onDoubleClick, this.secondaryEnabled, this.onLongClick, (Modifier) modifier, (Composer) composer, intValue);
   }
}
