/*
 * A one-argument function binding a target and an id. Id 0 passes the target as a Saver and the
 * argument as a MutableState to RememberSaveableKt.a; any other id passes the target as a WebView
 * and the argument as a DisposableEffectScope to a_2.a.
 */
package androidx.compose.runtime.saveable;

import android.webkit.WebView;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.a_2;

import kotlin.jvm.functions.Function1;

public final class c_2 implements Function1 {
   // Selects which body invoke() runs.
   public final int b;
   /**
    * Read only through the cast in the branch b selects.
    */
   public final Object c;

   public c_2(Object target, int id) {
      this.b = id;
      this.c = target;
   }

   @Override
   public final Object invoke(Object arg) {
      switch (this.b) {
         case 0:
            return RememberSaveableKt.a((Saver) this.c, (MutableState) arg);

         default:
            return a_2.a((WebView) this.c, (DisposableEffectScope) arg);
      }
   }
}
