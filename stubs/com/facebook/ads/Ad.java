/* Stand-in for the Facebook Audience Network SDK class of this name: no ad service is here. */
package com.facebook.ads;

/** Marker for every ad object; listeners receive the ad that answered. */
public interface Ad {
}
