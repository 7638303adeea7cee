// Stand-in for the Fyber (DT Exchange) SDK's video content controller (not served to this build).
package com.fyber.inneractive.sdk.external;

public class InneractiveFullscreenVideoContentController {
}
