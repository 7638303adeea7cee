/*
 * Reads vendor_list.json from the app's files directory as UTF-8 text when called. It holds the
 * repository's refresh lock so the read does not overlap other work done under that lock.
 */
package vendorlist;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class VendorListLoader implements Callable {
    public final VendorListRepository storage;

    public VendorListLoader(VendorListRepository storage) {
        this.storage = storage;
    }

    @Override
    public final Object call() {
        VendorListRepository repository = this.storage;
        ReentrantLock reentrantLock = repository.getRefreshLock();
        reentrantLock.lock();
        try {
            return FilesKt.readText(new File(repository.getContext().getFilesDir(), "vendor_list.json"), Charsets.UTF_8);
        } finally {
            reentrantLock.unlock();
        }
    }
}
