/*
 * Offers two static helpers: one builds a web source registration request builder from a list and
 * a URI, and the other casts an object to a text segment finder.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.measurement.WebSourceRegistrationRequest;
import android.net.Uri;
import android.text.SegmentFinder;

import java.util.List;

public final class SourceRegistrationFactory {
    public static WebSourceRegistrationRequest.Builder newSourceRegistrationBuilder(List list, Uri uri) {
        return new WebSourceRegistrationRequest.Builder(list, uri);
    }

    public static SegmentFinder asSegmentFinder(Object obj) {
        // The cast throws ClassCastException when obj is not a SegmentFinder, and a null obj
        // passes through as null.
        return (SegmentFinder) obj;
    }
}
