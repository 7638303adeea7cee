// Stand-in for the Zendesk SDK's user identity (zendesk.core.Identity; the Zendesk Support SDK is not
// served to this build).
package zendesk.core;

public interface Identity {
}
