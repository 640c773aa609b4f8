// Stand-in for the AppLovin MAX SDK (not served here; ad services are not rebuilt): logs calls, answers with a test ad.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
