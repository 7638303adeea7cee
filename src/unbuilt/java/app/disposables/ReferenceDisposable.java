/*
 * Holds one disposable in an atomic reference and releases it by passing that reference to
 * Subscriptions.dispose.
 */
package app.disposables;

import app.disposal.Subscriptions;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceDisposable implements Disposable {
   public final AtomicReference<app.disposables.Disposable> value = new AtomicReference();

   @Override
   public void dispose() {
      Subscriptions.dispose(this.value);
   }
}
