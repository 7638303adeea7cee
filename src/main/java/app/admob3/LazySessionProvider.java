/*
 * Produces one of two values on demand through Kotlin's Function0. Kind 0 returns an ad size for
 * an AdMobBannerLoader's container, and any other kind returns a File under the app's files
 * directory. The context object's expected type depends on kind, so the two must be chosen
 * together when constructing.
 */
package app.admob3;

import android.content.Context;

import app.banner3.BannerContainer2;
import app.viewbinding.ContextUtilsKt;

import com.google.android.gms.ads.AdSize;

import kotlin.jvm.functions.Function0;

import java.io.File;

public final class LazySessionProvider implements Function0 {
   // Selects which value invoke() produces
   public final int kind;
   public final Object context;

   public LazySessionProvider(Object context, int kind) {
      this.kind = kind;
      this.context = context;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0:
         BannerContainer2 container = ((AdMobBannerLoader)this.context).getContainer();
         AdSize size;
         // A missing container yields BANNER; LEADERBOARD is chosen only when the container's
         // context is a tablet.
         if (container != null && ContextUtilsKt.isTablet(container.getContext())) {
            size = AdSize.LEADERBOARD;
         } else {
            size = AdSize.BANNER;
         }

         return size;
      default:
         File file = new File(((Context)this.context).getApplicationContext().getFilesDir(), "datastore/firebaseSessions/sessionDataStore.data");
         return file;
      }
   }
}
