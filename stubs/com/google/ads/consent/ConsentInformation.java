/* Stand-in for the Google Consent SDK class of this name: no ad-consent service is here. */
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {

    private static final ConsentInformation INSTANCE = new ConsentInformation();

    private ConsentInformation() {
    }

    public static ConsentInformation getInstance(Context context) {
        return INSTANCE;
    }

    /** No consent service answers, so the location is unknown. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    /** Nothing has been recorded. */
    public ConsentStatus getConsentStatus() {
        return ConsentStatus.UNKNOWN;
    }
}
