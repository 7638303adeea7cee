/*
 * Carries one deferred layout dispatch for Cz2Closure5: run sends the already merged list to the
 * owner's dispatcher with its context3 and context2.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import java.util.List;

final class LayoutDispatchTask extends Task3 {
   private Cz2Closure5 owner;
   private List list;

   public LayoutDispatchTask(Cz2Closure5 owner, List list) {
      super();
      this.owner = owner;
      this.list = list;
   }

   @Override
   public final void run() {
      Cz2Closure5 owner = this.owner;
      owner.dispatcher.dispatch(owner.context3, owner.context2, this.list);
   }
}
