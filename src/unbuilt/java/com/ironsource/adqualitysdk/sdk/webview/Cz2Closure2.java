/*
 * Wraps a media-prepared callback so the notification is posted to TaskRunner as a Task3, and the
 * delegate receives the same listener and player when that task runs instead of being called here.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.media.MediaPlayer;

final class Cz2Closure2 implements PreparedListenerWrapper.PreparedCallback {
   final PreparedListenerWrapper.PreparedCallback delegate;

   public Cz2Closure2(PreparedListenerWrapper.PreparedCallback delegate) {
      this.delegate = delegate;
   }

   @Override
   public final void dispatchPrepared(final PreparedListenerWrapper listener, final MediaPlayer player) {
      TaskRunner.post(new Task3() {
         @Override
         public final void run() {
            Cz2Closure2.this.delegate.dispatchPrepared(listener, player);
         }
      });
   }
}
