/*
 * Listens for layout changes on a view and forwards each one to a single Dispatcher. The stored
 * args are merged with this listener, the view and the eight new and old bounds; with sync false a
 * LayoutDispatchTask carries the list to TaskRunner, otherwise the dispatcher is called within the
 * callback. Any Throwable is logged under context2's tag with the dispatcher's name and not
 * rethrown.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.os.Process;
import android.view.View;

import java.util.List;

final class Cz2Closure5 implements View.OnLayoutChangeListener {
   final Context3 context3;
   final Context2 context2;
   private List args;
   final Dispatcher dispatcher;
   private boolean sync;
   private WebViewJsBridge outer;
   private static int stateA = 1;
   private static long seed = -6191082541804156940L;
   private static int stateB = 0;

   public Cz2Closure5(WebViewJsBridge bridge, List args, boolean sync, Dispatcher dispatcher, Context3 ctx3, Context2 ctx2) {
      this.outer = bridge;
      this.args = args;
      this.sync = sync;
      this.dispatcher = dispatcher;
      this.context3 = ctx3;
      this.context2 = ctx2;
   }

   @Override
   public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      try {
         // The eight coordinates are boxed in the callback's own parameter order: new left, top,
         // right, bottom, then the old four.
         final List args = WebViewJsBridge.mergeArgs(this.args, new Object[]{this, view, Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom), Integer.valueOf(oldLeft), Integer.valueOf(oldTop), Integer.valueOf(oldRight), Integer.valueOf(oldBottom)});
         if (!this.sync) {
            TaskRunner.post(new LayoutDispatchTask(this, args));
            return;
         }

         int state = stateA + 79;
         stateB = state % 128;
         if (state % 2 != 0) {
            this.dispatcher.dispatch(this.context3, this.context2, args);
            throw null;
         }
         this.dispatcher.dispatch(this.context3, this.context2, args);
      } catch (Throwable error) {
         Logger2.logError(this.context2.getTag(), (new StringBuilder()).append(mixText("", Process.getGidForName("") + 19422).intern()).append(this.dispatcher.getName()).toString(), error);
         return;
      }

      int state = stateA + 77;
      stateB = state % 128;
      if (state % 2 != 0) {
         throw null;
      }
   }

   // Decodes an obfuscated string literal
   private static String mixText(String input, int mul) {
      char[] a = (char[])(input != null ? input.toCharArray() : null);
      // Locked on XorState.lock because multiplier and index are static fields of XorState shared
      // by every caller.
      synchronized (XorState.lock) {
         XorState.multiplier = mul;
         char[] result = new char[a.length];
         XorState.index = 0;

         // Each char is XORed with multiplier * index and with seed, then narrowed to a char; at
         // index 0 only the seed takes effect.
         while (XorState.index < a.length) {
            result[XorState.index] = (char)((int)(a[XorState.index] ^ XorState.multiplier * XorState.index ^ seed));
            ++XorState.index;
         }

         return new String(result);
      }
   }
}
