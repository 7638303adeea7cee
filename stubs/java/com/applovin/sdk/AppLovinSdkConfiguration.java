// Stand-in for the AppLovin SDK's configuration handed to the init listener (not served to this build).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
