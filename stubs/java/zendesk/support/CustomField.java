// Stand-in for a Zendesk ticket's custom field (zendesk.support.CustomField; the Zendesk Support SDK is
// not served to this build).
package zendesk.support;

import java.io.Serializable;

public class CustomField implements Serializable {
    private final Long id;
    private final Object value;

    public CustomField(Long id, Object value) {
        this.id = id;
        this.value = value;
    }

    public Long getId() {
        return id;
    }

    public Object getValue() {
        return value;
    }
}
