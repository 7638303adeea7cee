/*
 * Wraps a click callback so the click is posted to TaskRunner as a Task3, and the delegate gets
 * the same listener and view when that task runs.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.view.View;

final class Cz2Closure12 implements ClickListenerWrapper.ClickCallback {
   final ClickListenerWrapper.ClickCallback delegate;

   public Cz2Closure12(ClickListenerWrapper.ClickCallback delegate) {
      this.delegate = delegate;
   }

   @Override
   public final void dispatchClick(final ClickListenerWrapper listener, final View view) {
      TaskRunner.post(new Task3() {
         @Override
         public final void run() {
            Cz2Closure12.this.delegate.dispatchClick(listener, view);
         }
      });
   }
}
