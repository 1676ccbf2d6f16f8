/* Stand-in for the Facebook Audience Network SDK class of this name: no ad service is here. */
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    private final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    /** Height of the ad slot in dp. */
    public int getHeight() {
        return heightDp;
    }
}
