/* Stand-in for the Facebook Audience Network SDK class of this name: no ad service is here. */
package com.facebook.ads;

public final class AdSettings {

    private AdSettings() {
    }

    /** Nothing to register: there is no ad network. */
    public static void addTestDevice(String deviceIdHash) {
    }
}
