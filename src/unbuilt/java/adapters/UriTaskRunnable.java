/*
 * Defers one of two jobs until run, chosen by kind. Kind 0 passes first and two strings to Ha.b;
 * any other kind resolves a list of URIs to files through an AttachmentFetcher and reports them to
 * a callback.
 */
package adapters;

import com.inmobi.media.Ha;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import attachments.AttachmentFetcher;
import logging.AppLogger;

import zendesk.core.Callback;

public final class UriTaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Serializable second;
    public final Object third;

    /**
     * The Serializable comes before first in the argument list, unlike the field order, so callers
     * pass kind, second, first, third.
     */
    public UriTaskRunnable(int kind, Serializable second, Object first, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                Ha.b((Ha) this.first, (String) this.second, (String) this.third);
                return;
            default:
                AttachmentFetcher fetcher = (AttachmentFetcher) this.first;
                ArrayList uris = (ArrayList) this.second;
                Callback callback = (Callback) this.third;
                List<File> list = fetcher.fileResolver.fetchFilesFromUris(uris);
                // With a null callback the files are still resolved, but the result goes nowhere.
                if (callback != null) {
                    AppLogger.debug("Sending to callback success");
                    callback.internalSuccess(list);
                    return;
                }
                return;
        }
    }
}
