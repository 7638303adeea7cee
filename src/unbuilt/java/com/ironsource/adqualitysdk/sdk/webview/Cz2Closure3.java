/*
 * Runs a dispatch with itself as the leading argument: run inserts this task at index 0 of the
 * args list, dispatches, then removes it so the list ends as it began.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import java.util.List;

final class Cz2Closure3 implements JsTask {
   private List args;
   private Dispatcher dispatcher;
   private Context3 context3;
   private Context2 context2;

   public Cz2Closure3(List args, Dispatcher dispatcher, Context3 context3, Context2 context2) {
      this.args = args;
      this.dispatcher = dispatcher;
      this.context3 = context3;
      this.context2 = context2;
   }

   @Override
   public final void run() {
      this.args.add(0, this);
      this.dispatcher.dispatch(this.context3, this.context2, this.args);
      // The removal happens only when dispatch returns normally; if it throws, this task stays at
      // the front of the list.
      this.args.remove(0);
   }
}
