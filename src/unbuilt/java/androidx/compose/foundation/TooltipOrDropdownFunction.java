/*
 * Captures the arguments of one of two composable calls and replays them when invoked with a
 * Composer and an Integer. Kind 0 treats state as a BasicTooltipState and content as p for
 * BasicTooltipKt.d; any other kind treats them as an l and a q for
 * ExposedDropdownMenu_androidKt.b. Both paths share enabled, modifier, changed and defaults.
 */
package androidx.compose.foundation;

import androidx.compose.material.ExposedDropdownMenu_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import dz.l;
import dz.p;
import dz.q;

import ny.g_2;

public final class TooltipOrDropdownFunction implements p {
   // Selects which call invoke dispatches to.
   public final int kind;
   public final boolean enabled;
   /**
    * Typed as Object because its real type depends on kind.
    */
   public final Object state;
   public final Modifier modifier;
   public final g_2 content;
   public final int changed;
   public final int defaults;

   /**
    * kind comes last in the constructor though invoke branches on it first.
    */
   public TooltipOrDropdownFunction(boolean enabled, Object state, Modifier modifier, g_2 content, int changed, int defaults, int kind) {
      this.kind = kind;
      this.enabled = enabled;
      this.state = state;
      this.modifier = modifier;
      this.content = content;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.kind) {
         case 0:
            {
               BasicTooltipState tooltipState = (BasicTooltipState) this.state;
               p tooltipContent = (p) this.content;
               Composer composer = (Composer) composerArg;
               // Unboxing throws if the second argument is null.
               int intValue = (Integer) changedArg;
               return BasicTooltipKt.d(this.enabled, tooltipState, this.modifier, tooltipContent, this.changed, this.defaults, composer, intValue);
            }
         default:
            {
               l onExpandedChange = (l) this.state;
               q menuContent = (q) this.content;
               Composer composer = (Composer) composerArg;
               // Unboxing throws if the second argument is null.
               int intValue = (Integer) changedArg;
               return ExposedDropdownMenu_androidKt.b(this.enabled, onExpandedChange, this.modifier, menuContent, this.changed, this.defaults, composer, intValue);
            }
      }
   }
}
