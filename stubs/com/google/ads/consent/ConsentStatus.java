/* Stand-in for the Google Consent SDK class of this name: no ad-consent service is here. */
package com.google.ads.consent;

public enum ConsentStatus {
    PERSONALIZED,
    NON_PERSONALIZED,
    UNKNOWN
}
