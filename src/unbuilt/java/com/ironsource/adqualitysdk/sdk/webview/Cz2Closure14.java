/*
 * Wraps a touch callback so each touch is posted to TaskRunner as a Task3 carrying the listener,
 * view and event.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.view.MotionEvent;
import android.view.View;

final class Cz2Closure14 implements TouchListenerWrapper.TouchCallback {
   final TouchListenerWrapper.TouchCallback delegate;

   public Cz2Closure14(TouchListenerWrapper.TouchCallback delegate) {
      this.delegate = delegate;
   }

   @Override
   public final boolean dispatchTouch(final TouchListenerWrapper listener, final View view, final MotionEvent event) {
      TaskRunner.post(new Task3() {
         @Override
         public final void run() {
            Cz2Closure14.this.delegate.dispatchTouch(listener, view, event);
         }
      });
      // The delegate has not run at this point, so its boolean result is dropped and false is
      // returned for every touch.
      return false;
   }
}
