// Stand-in for the Fyber (DT Exchange) SDK's impression data (not served to this build).
package com.fyber.inneractive.sdk.external;

public class ImpressionData {
    private final String demandSource;
    private final String creativeId;

    public ImpressionData(String demandSource, String creativeId) {
        this.demandSource = demandSource;
        this.creativeId = creativeId;
    }

    public String getDemandSource() { return demandSource; }
    public String getCreativeId() { return creativeId; }
}
