/*
 * Captures enabled state, a label, a role, a long-click label and three handlers; invoke adds the
 * Modifier, Composer and Integer it receives and forwards everything to ClickableKt.d.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.Role;

import dz.q;

public final class ClickableSemanticsModifierFunction implements q {
   public final boolean enabled;
   public final String label;
   public final Role role;
   public final String longClickLabel;
   public final dz.a_2 onClick;
   public final dz.a_2 onLongClick;
   public final dz.a_2 onDoubleClick;

   /**
    * Parameters take onLongClick before onDoubleClick, matching the order later passed to
    * ClickableKt.d.
    */
   public ClickableSemanticsModifierFunction(boolean enabled, String label, Role role, dz.a_2 onClick, dz.a_2 onLongClick, dz.a_2 onDoubleClick, String longClickLabel) {
      this.enabled = enabled;
      this.label = label;
      this.role = role;
      this.longClickLabel = longClickLabel;
      this.onClick = onClick;
      this.onLongClick = onLongClick;
      this.onDoubleClick = onDoubleClick;
   }

   @Override
   public final Object invoke(Object modifier, Object composer, Object changed) {
      // Unboxing throws if the third argument is null.
      int intValue = (Integer) changed;
      return ClickableKt.d(this.enabled, this.label, this.role, this.longClickLabel, this.onClick, this.onLongClick, this.onDoubleClick, (Modifier) modifier, (Composer) composer, intValue);
   }
}
