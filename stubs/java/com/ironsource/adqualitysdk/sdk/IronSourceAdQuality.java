// Stand-in for the ironSource Ad Quality SDK (com.ironsource.adqualitysdk.sdk.IronSourceAdQuality), not served to this
// build: it keeps the custom mediation revenues it is sent, in order.
package com.ironsource.adqualitysdk.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IronSourceAdQuality {
    private static final IronSourceAdQuality INSTANCE = new IronSourceAdQuality();
    private final List<ISAdQualityCustomMediationRevenue> revenues = new CopyOnWriteArrayList<>();

    public static IronSourceAdQuality getInstance() { return INSTANCE; }

    public void sendCustomMediationRevenue(ISAdQualityCustomMediationRevenue revenue) { revenues.add(revenue); }
}
