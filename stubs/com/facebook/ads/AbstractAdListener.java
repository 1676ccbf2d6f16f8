/* Stand-in for the Facebook Audience Network SDK class of this name: no ad service is here. */
package com.facebook.ads;

/** Every callback does nothing; subclasses override the ones they need. */
public abstract class AbstractAdListener implements AdListener, InterstitialAdListener {

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }
}
