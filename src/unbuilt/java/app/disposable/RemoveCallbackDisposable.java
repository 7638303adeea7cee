/*
 * Disposable that cancels a posted Runnable: dispose removes any pending posts of callback from
 * the Handler held in handler.handler, while a callback that has already run is unaffected.
 */
package app.disposable;

import app.coroutines4.CoroutineDisposable;

public final class RemoveCallbackDisposable implements CoroutineDisposable {
    public final RemoteRepositoryImpl handler;
    public final Runnable callback;

    public RemoveCallbackDisposable(RemoteRepositoryImpl handler, Runnable callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void dispose() {
        Runnable callback = this.callback;
        handler.handler.removeCallbacks(callback);
    }
}
