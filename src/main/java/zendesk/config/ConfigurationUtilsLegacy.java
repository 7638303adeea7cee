/*
 * Map-based counterpart of the Bundle lookup. It returns the value under the shared configuration
 * key only if that value is an instance of the requested class. It returns null for a null map, a
 * missing key or a value of another type.
 */
package zendesk.config;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.Map;

@Deprecated
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public final class ConfigurationUtilsLegacy {
    public static final ConfigurationUtils utils = new ConfigurationUtils();

    @Nullable
    public static ConfigurationContainer readConfigurationFromMap(Class cls, Map map) {
        utils.getClass();
        if (map != null && map.containsKey("ZENDESK_CONFIGURATION")) {
            Object value = map.get("ZENDESK_CONFIGURATION");
            if (cls.isInstance(value)) {
                return (ConfigurationContainer) value;
            }
        }
        return null;
    }
}
