/*
 * FileFilter that accepts a file exactly when u6_2$e.a returns true for it.
 */
package app.functions;

import com.chartboost.sdk.impl.u6_2$e;

import java.io.File;
import java.io.FileFilter;

public final class FileFilterAdapter implements FileFilter {

    @Override
    public final boolean accept(File file) {
        return u6_2$e.a(file);
    }
}
