/*
 * Comparator over File objects that delegates to a7_2.a; items that are not File throw
 * ClassCastException.
 */
package app.functions;

import com.chartboost.sdk.impl.a7_2;

import java.io.File;
import java.util.Comparator;

public final class FileComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        return a7_2.a((File) obj, (File) obj2);
    }
}
