// Stand-in for the Amazon Publisher Services (APS) SDK's mediation network names, as the code names them (not served to this build).
package com.amazon.device.ads;

public enum DTBAdNetwork { MAX, UNITY_MELVELIX, CUSTOM_MEDIATION, GOOGLE_AD_MANAGER, OTHER }
