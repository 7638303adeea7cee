/*
 * Holds one broadcast's Context and Intent for Cz2Closure9 when it is not synchronous; run passes
 * them with the receiver's dispatcher, contexts and args to Cz2Closure9.dispatchReceive, which
 * builds the merged list at that point.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.content.Context;
import android.content.Intent;

final class ReceiveDispatchTask extends Task3 {
   private Cz2Closure9 owner;
   private Context context;
   private Intent intent;

   public ReceiveDispatchTask(Cz2Closure9 owner, Context context, Intent intent) {
      super();
      this.owner = owner;
      this.context = context;
      this.intent = intent;
   }

   @Override
   public final void run() {
      Cz2Closure9.dispatchReceive(this.owner, this.owner.dispatcher, this.owner.context3, this.owner.context2, this.owner.args, this.context, this.intent);
   }
}
