package vendorlist;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.ReentrantLock;

import zy.h_2;

/**
 * Reads the vendor list file from app storage while holding the repository lock.
 */
public final class VendorListLoader implements Callable {
    public final VendorListRepository storage;

    public VendorListLoader(VendorListRepository storage) {
        this.storage = storage;
    }

    @Override
    public final Object call() {
        VendorListRepository repository = this.storage;
        ReentrantLock reentrantLock = repository.lock;
        // The lock serialises this read against other users of the same file; unlock in finally
        // runs even if reading throws.
        reentrantLock.lock();
        try {
            return h_2.g(new File(repository.context.getFilesDir(), "vendor_list.json"), lz.b_2.b);
        } finally {
            reentrantLock.unlock();
        }
    }
}
