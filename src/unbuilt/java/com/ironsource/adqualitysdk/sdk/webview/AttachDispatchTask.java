/*
 * Carries one deferred attach or detach dispatch: Cz2Closure4 builds it with the chosen Dispatcher
 * and the merged argument list, and run forwards that list with the owner's context3 and context2.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import java.util.List;

final class AttachDispatchTask extends Task3 {
   private Cz2Closure4 owner;
   private List list;
   private Dispatcher dispatcher;

   public AttachDispatchTask(Cz2Closure4 owner, Dispatcher dispatcher, List list) {
      super();
      this.owner = owner;
      this.dispatcher = dispatcher;
      this.list = list;
   }

   @Override
   public final void run() {
      Dispatcher dispatcher = this.dispatcher;
      Cz2Closure4 owner = this.owner;
      dispatcher.dispatch(owner.context3, owner.context2, this.list);
   }
}
