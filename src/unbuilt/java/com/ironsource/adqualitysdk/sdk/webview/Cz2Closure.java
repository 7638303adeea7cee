/*
 * Wraps a seek-complete callback so the notification is handed to TaskRunner.post as a Task3
 * instead of reaching the delegate inside this call.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.media.MediaPlayer;

final class Cz2Closure implements SeekListenerWrapper.SeekCallback {
   final SeekListenerWrapper.SeekCallback delegate;

   public Cz2Closure(SeekListenerWrapper.SeekCallback delegate) {
      this.delegate = delegate;
   }

   @Override
   public final void dispatchSeekComplete(final SeekListenerWrapper listener, final MediaPlayer player) {
      // The task captures the same listener and player, so the delegate receives exactly the pair
      // passed in here.
      TaskRunner.post(new Task3() {
         @Override
         public final void run() {
            Cz2Closure.this.delegate.dispatchSeekComplete(listener, player);
         }
      });
   }
}
