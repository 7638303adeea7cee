/*
 * Forwards two platform calls: setting system gesture insets on a WindowInsets.Builder, and
 * binding a service whose connection callbacks run on a given Executor.
 */
package androidx.compose.foundation;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Insets;
import android.view.WindowInsets;

import java.util.concurrent.Executor;

public final class WindowInsetsBinder {
   public static void applySystemGestureInsets(WindowInsets.Builder builder, Insets value) {
      builder.setSystemGestureInsets(value);
   }

   public static boolean bindServiceWithExecutor(Context context, Intent service, ServiceConnection conn, int flags, Executor executor) {
      // The platform overload takes flags and executor before the connection.
      return context.bindService(service, flags, executor, conn);
   }
}
