/* Stand-in for the Google Consent SDK class of this name: no ad-consent service is here. */
package com.google.ads.consent;

/** Every callback does nothing; subclasses override the ones they need. */
public abstract class ConsentFormListener {

    public void onConsentFormLoaded() {
    }

    public void onConsentFormOpened() {
    }

    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }

    public void onConsentFormError(String errorDescription) {
    }
}
