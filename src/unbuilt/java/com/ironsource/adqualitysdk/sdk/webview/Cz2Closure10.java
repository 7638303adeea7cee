/*
 * Wraps a playback-completion callback so each notification is posted to TaskRunner as a Task3;
 * the delegate receives the original listener and player when that task runs, not during this
 * call.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.media.MediaPlayer;

final class Cz2Closure10 implements CompletionListenerWrapper.CompletionCallback {
   final CompletionListenerWrapper.CompletionCallback delegate;

   public Cz2Closure10(CompletionListenerWrapper.CompletionCallback delegate) {
      this.delegate = delegate;
   }

   @Override
   public final void dispatchCompletion(final CompletionListenerWrapper listener, final MediaPlayer player) {
      TaskRunner.post(new Task3() {
         @Override
         public final void run() {
            Cz2Closure10.this.delegate.dispatchCompletion(listener, player);
         }
      });
   }
}
