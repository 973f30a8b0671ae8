// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): adding a test device does nothing.
package com.facebook.ads;

public class AdSettings {
    /**
     * Audience Network registers this hash so the device receives test ads, but here the body is
     * empty.
     */
    public static void addTestDevice(String deviceHash) {
    }
}
