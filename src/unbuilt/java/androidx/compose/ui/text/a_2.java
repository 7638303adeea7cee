/*
 * A two-argument function binding a target and an id. Id 0 treats the target as a
 * TextInclusionStrategy and both arguments as RectF for AndroidParagraph.a; any other id passes
 * the target as an HttpClientProvider, with both arguments cast, to a nested static helper.
 */
package androidx.compose.ui.text;

import android.graphics.RectF;

import com.unity3d.ads.core.domain.HttpClientProvider;
import com.unity3d.services.core.configuration.InitializeThread;

import kotlin.jvm.functions.Function2;
import sy.f_2;

public final class a_2 implements Function2 {
   // Selects which body invoke() runs.
   public final int b;
   /**
    * Its runtime type must fit the branch chosen by b, or invoke throws ClassCastException.
    */
   public final Object c;

   public a_2(Object target, int id) {
      this.b = id;
      this.c = target;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      switch (this.b) {
         case 0:
            return AndroidParagraph.a((TextInclusionStrategy) this.c, (RectF) first, (RectF) second);

         default:
            return InitializeThread.InitializeStateDownloadWebView.a((HttpClientProvider) this.c, (oz.j0_2) first, (f_2) second);
      }
   }
}
