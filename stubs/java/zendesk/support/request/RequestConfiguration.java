// Stand-in for the Zendesk Support SDK's new-ticket settings (zendesk.support.request
// .RequestConfiguration; not served to this build): the custom fields a ticket is sent with.
package zendesk.support.request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zendesk.config.ConfigurationContainer;
import zendesk.support.CustomField;

public class RequestConfiguration implements ConfigurationContainer {
    private final List<CustomField> customFields;

    RequestConfiguration(List<CustomField> customFields) {
        this.customFields = customFields;
    }

    public List<CustomField> getCustomFields() {
        return customFields;
    }

    @Override
    public List<ConfigurationContainer> getConfigurations() {
        return Collections.<ConfigurationContainer>singletonList(this);
    }

    public static class Builder {
        private List<CustomField> customFields = new ArrayList<>();

        public Builder withCustomFields(List<CustomField> customFields) {
            this.customFields = new ArrayList<>(customFields);
            return this;
        }

        public ConfigurationContainer config() {
            return new RequestConfiguration(customFields);
        }
    }
}
