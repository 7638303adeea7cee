// Stand-in for a Zendesk support ticket (zendesk.support.Request; the Zendesk Support SDK is not
// served to this build).
package zendesk.support;

public class Request {
}
