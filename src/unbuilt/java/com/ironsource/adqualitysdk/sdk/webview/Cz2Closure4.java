/*
 * Listens for a view's attach and detach events and forwards each to its own Dispatcher with the
 * stored context pair. Each event merges the stored args with this listener and the view; with
 * sync set the dispatcher is called inside the view callback, otherwise an AttachDispatchTask
 * carries the list to TaskRunner. Failures inside dispatchAttach are logged under context2's tag
 * and not rethrown.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.text.TextUtils;
import android.view.View;

import java.util.List;

final class Cz2Closure4 implements View.OnAttachStateChangeListener {
   private static long keySeed = 4614578234725826372L;
   /**
    * phaseA and phaseB are static, so every instance reads and writes the same pair; each update
    * keeps them in 0..127 through the modulo.
    */
   private static int phaseA = 0;
   private static int phaseB = 1;
   final Context3 context3;
   final Context2 context2;
   private Dispatcher attachDispatcher;
   private Dispatcher detachDispatcher;
   private List args;
   private boolean sync;
   private WebViewJsBridge outer;

   public Cz2Closure4(WebViewJsBridge bridge, Dispatcher dispatcher, Dispatcher detachDispatcher, List typeCode, boolean isPostMessage, Context3 ctx3, Context2 ctx2) {
      this.outer = bridge;
      this.attachDispatcher = dispatcher;
      this.detachDispatcher = detachDispatcher;
      this.args = typeCode;
      this.sync = isPostMessage;
      this.context3 = ctx3;
      this.context2 = ctx2;
   }

   @Override
   public final void onViewAttachedToWindow(View view) {
      phaseA = (phaseB + 21) % 128;
      this.dispatchAttach(this.attachDispatcher, view);
      phaseA = (phaseB + 79) % 128;
   }

   @Override
   public final void onViewDetachedFromWindow(View view) {
      int state = phaseA + 31;
      phaseB = state % 128;
      if (state % 2 == 0) {
         this.dispatchAttach(this.detachDispatcher, view);
         throw null;
      } else {
         this.dispatchAttach(this.detachDispatcher, view);
      }
   }

   /**
    * Shared by attach and detach: the caller passes which dispatcher to use, so both events build
    * their arguments the same way.
    */
   private void dispatchAttach(final Dispatcher dispatcher, final View view) {
      phaseA = (phaseB + 49) % 128;
      boolean oddPhase = phaseA % 2 != 0;

      try {
         final List args;
         if (oddPhase) {
            Object[] mergeInput = new Object[3];
            mergeInput[1] = this;
            mergeInput[1] = view;
            args = WebViewJsBridge.mergeArgs(this.args, mergeInput);
            if (this.sync) {
               dispatcher.dispatch(this.context3, this.context2, args);
               return;
            }
         } else {
            // The merge adds this listener and the view to the stored args, so the dispatcher can
            // tell which listener and view fired.
            args = WebViewJsBridge.mergeArgs(this.args, new Object[]{this, view});
            if (this.sync) {
               dispatcher.dispatch(this.context3, this.context2, args);
               return;
            }
         }

         // Not synchronous: hand the dispatch over to the task runner
         TaskRunner.post(new AttachDispatchTask(this, dispatcher, args));
      } catch (Throwable error) {
         // The logged message joins the output of transformText with the dispatcher's name; the
         // error is swallowed here so it does not propagate out of the view callback.
         Logger2.logError(this.context2.getTag(), (new StringBuilder()).append(transformText("", TextUtils.indexOf("", "", 0, 0)).intern()).append(dispatcher.getName()).toString(), error);
         return;
      }
      phaseA = (phaseB + 85) % 128;
   }

   // Decodes an obfuscated string literal
   private static String transformText(String input, int y) {
      char[] a = (char[])(input != null ? input.toCharArray() : null);
      // Locked on BitPermuter.lock because permute and the loop below use BitPermuter's static
      // counters, which concurrent calls would otherwise overwrite.
      synchronized (BitPermuter.lock) {
         char[] b = BitPermuter.permute(keySeed, a, y);
         BitPermuter.counterB = 4;

         // From index 4 on, each char is XORed with one of the first four chars (index % 4) and
         // with (index - 4) * keySeed narrowed to a char; for example index 5 uses b[1] and 1 *
         // keySeed. The first four chars are left out of the result.
         while (BitPermuter.counterB < b.length) {
            BitPermuter.counterA = BitPermuter.counterB - 4;
            b[BitPermuter.counterB] = (char)((int)(b[BitPermuter.counterB] ^ b[BitPermuter.counterB % 4] ^ BitPermuter.counterA * keySeed));
            ++BitPermuter.counterB;
         }

         return new String(b, 4, b.length - 4);
      }
   }
}
