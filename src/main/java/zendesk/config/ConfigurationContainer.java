/*
 * Serializable configuration that exposes a list of nested configurations.
 */
package zendesk.config;

import java.io.Serializable;
import java.util.List;

public interface ConfigurationContainer extends Serializable {
    List<ConfigurationContainer> getConfigurations();
}
