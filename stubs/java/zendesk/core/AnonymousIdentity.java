// Stand-in for the Zendesk SDK's anonymous identity (zendesk.core.AnonymousIdentity; the Zendesk
// Support SDK is not served to this build).
package zendesk.core;

public class AnonymousIdentity implements Identity {
}
