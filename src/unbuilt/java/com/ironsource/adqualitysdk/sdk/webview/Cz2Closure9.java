/*
 * Receives broadcasts and forwards each to a Dispatcher with the stored args merged with this
 * receiver, the Context and the Intent. With sync set the dispatch happens inside onReceive;
 * otherwise a ReceiveDispatchTask is posted to TaskRunner and calls dispatchReceive, which builds
 * the same merged list.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

final class Cz2Closure9 extends BroadcastReceiver {
   final Context3 context3;
   final Dispatcher dispatcher;
   final List args;
   private boolean sync;
   private WebViewJsBridge outer;
   final Context2 context2;

   public Cz2Closure9(WebViewJsBridge bridge, boolean isPostMessage, Dispatcher dispatcher, Context3 ctx, Context2 ctx2, List typeCode) {
      this.outer = bridge;
      this.sync = isPostMessage;
      this.dispatcher = dispatcher;
      this.context3 = ctx;
      this.context2 = ctx2;
      this.args = typeCode;
   }

   /**
    * ReceiveDispatchTask passes the receiver's own fields here, so the list is built exactly as on
    * the sync path in onReceive.
    */
   public static void dispatchReceive(Cz2Closure9 receiver, Dispatcher dispatcher, Context3 ctx, Context2 ctx2, List args, Context context, Intent intent) {
      dispatcher.dispatch(ctx, ctx2, WebViewJsBridge.mergeArgs(args, new Object[]{receiver, context, intent}));
   }

   @Override
   public final void onReceive(final Context context, final Intent intent) {
      if (this.sync) {
         this.dispatcher.dispatch(this.context3, this.context2, WebViewJsBridge.mergeArgs(this.args, new Object[]{this, context, intent}));
         return;
      }
      TaskRunner.post(new ReceiveDispatchTask(this, context, intent));
   }
}
