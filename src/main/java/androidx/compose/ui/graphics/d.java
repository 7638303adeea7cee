/*
 * Returns the SCREEN blend mode's ordinal, and passes null as the notification manager's delegate
 * package.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationManager;

public final class d {
   public static int a() {
      return android.graphics.BlendMode.SCREEN.ordinal();
   }

   public static void b(NotificationManager manager) {
      manager.setNotificationDelegate(null);
   }
}
