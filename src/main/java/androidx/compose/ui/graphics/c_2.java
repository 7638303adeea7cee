/*
 * Returns the CLEAR blend mode's ordinal, and makes one fixed package name the notification
 * manager's delegate.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationManager;

public final class c_2 {
   public static int a() {
      return android.graphics.BlendMode.CLEAR.ordinal();
   }

   public static void b(NotificationManager manager) {
      manager.setNotificationDelegate("com.google.android.gms");
   }
}
