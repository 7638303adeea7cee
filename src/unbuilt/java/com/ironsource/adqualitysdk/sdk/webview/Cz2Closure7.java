/*
 * Wraps a media error callback so the error, with its what and extra codes, is posted to
 * TaskRunner as a Task3 rather than passed to the delegate during this call.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.media.MediaPlayer;

final class Cz2Closure7 implements ErrorPlayer.ErrorCallback {
   final ErrorPlayer.ErrorCallback delegate;

   public Cz2Closure7(ErrorPlayer.ErrorCallback delegate) {
      this.delegate = delegate;
   }

   @Override
   public final boolean dispatchError(final ErrorPlayer listener, final MediaPlayer player, final int what, final int extra) {
      TaskRunner.post(new Task3() {
         @Override
         public final void run() {
            Cz2Closure7.this.delegate.dispatchError(listener, player, what, extra);
         }
      });
      // The delegate's result is not available yet, so false is returned.
      return false;
   }
}
