// Stand-in for the ad SDK's AdSettings (the SDK is served by no registry here): no ad is served,
// so a test device needs no registration.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
