/*
 * Helpers for configuration lists and for reading one configuration from a Bundle. Every lookup
 * matches by Class.isInstance, so subclasses of the requested type also match.
 */
package zendesk.config;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public final class ConfigurationUtils {
    public static final ConfigurationUtils instance = new ConfigurationUtils();

    @NonNull
    public static ArrayList addConfiguration(List list, ConfigurationContainer configuration) {
        // Works on a copy and leaves the caller's list untouched; the copy is returned whether or
        // not anything is added.
        ArrayList result = new ArrayList(list);
        // Example: if the list holds an A and another A is passed, the lookup finds the first one
        // and the new entry is dropped.
        if (findConfiguration(list, configuration.getClass()) == null) {
            result.add(configuration);
        }
        return result;
    }

    @Nullable
    public static ConfigurationContainer findConfiguration(List list, Class type) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ConfigurationContainer configuration = (ConfigurationContainer) it.next();
            if (type.isInstance(configuration)) {
                return configuration;
            }
        }
        return null;
    }

    @Nullable
    public static ConfigurationContainer readConfigurationFromBundle(Bundle bundle, Class type) {
        // A null bundle, an absent key or a stored value of another type all give null rather than
        // throwing.
        if (bundle != null && bundle.containsKey("ZENDESK_CONFIGURATION")) {
            Serializable serializable = bundle.getSerializable("ZENDESK_CONFIGURATION");
            if (type.isInstance(serializable)) {
                return (ConfigurationContainer) serializable;
            }
        }
        return null;
    }
}
