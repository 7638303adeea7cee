/*
 * Reads one value from LocalStorage on the worker thread, then posts a GetResultTask so the
 * ValueListener gets the result through TaskRunner instead of on the worker.
 */
package com.ironsource.adqualitysdk.sdk.webview;

final class GetTask extends Task3 {
    private LocalStorage storage;
    private String key;
    final LocalStorage.ValueListener listener;

    public GetTask(LocalStorage storage,
                   String key,
                   LocalStorage.ValueListener listener) {
        this.storage = storage;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public final void run() {
        TaskRunner.post(new GetResultTask(this, storage.get(key)));
    }
}
