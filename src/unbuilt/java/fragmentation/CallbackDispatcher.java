/*
 * One Function1 whose behavior is chosen by kind. Kind 0 passes a Boolean to PubnativeFragment's
 * testing-mode hook and returns its result. Any other kind reports a mini-game result as a stat
 * event and returns Unit.
 */
package fragmentation;

import com.lorrafen.ads.fragmentation.PubnativeFragment;
import com.lorrafen.minigames.MiniGamesPlugin;

import app.core.Unit;
import app.functions.Function1;
import app.minigames.MiniGameResult;

import unity.bridge.StatEvent;

public final class CallbackDispatcher implements Function1 {
   public final int kind;

   public CallbackDispatcher(int kind) {
      this.kind = kind;
   }

   public final Object invoke(Object p1) {
      switch (this.kind) {
         case 0:
            return PubnativeFragment.applyTestingMode((Boolean)p1);
         default:
            // Any other argument type fails this cast with ClassCastException.
            MiniGameResult result = (MiniGameResult)p1;
            MiniGamesPlugin plugin = MiniGamesPlugin.INSTANCE;
            String state;
            // Codes 101 to 105 map to fixed state names and anything else reports unknown; for
            // example, code 103 sends state completed.
            switch (result.code) {
               case 101:
                  state = "started";
                  break;
               case 102:
                  state = "closed";
                  break;
               case 103:
                  state = "completed";
                  break;
               case 104:
                  state = "continued";
                  break;
               case 105:
                  state = "no_connection";
                  break;
               default:
                  state = "unknown";
            }

            (new StatEvent("EMiniGameCallback")).put("state", state).put("mistakes", Integer.valueOf(result.mistakes)).put("time_1s", Long.valueOf(result.time)).send();
            return Unit.INSTANCE;
      }
   }
}
