/*
 * Loads Facebook Audience Network ads with the context given at construction. A banner is created
 * at the fixed 50-high size, added to the caller's layout and loaded. An interstitial is loaded
 * and shown as soon as it arrives. The banner listener's callbacks are empty, and the interstitial
 * listener only adds the show call on load.
 */
package com.jalbevik.mkokstad.utils;

import android.content.Context;
import android.widget.RelativeLayout;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class Ads {
    private Context context;
    public Ads(Context context)
    {
        this.context=context;
    }


    public void loadBannerFacebook(RelativeLayout adsView, String facebook_banner_id) {
        AdView adView = new AdView(context, facebook_banner_id, AdSize.BANNER_HEIGHT_50);
        // The banner is placed in the layout before any ad is loaded, so the slot exists even if
        // loading fails.
        adsView.addView(adView);
        adView.loadAd();
        adView.setAdListener(new AbstractAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {


            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
    }

    public void loadInterstitialFacebook(String facebook_interstitial_id) {
        // Declared final so the anonymous listener below can call show() on this same instance.
        final InterstitialAd interstitialFacebook = new InterstitialAd(context, facebook_interstitial_id);
        InterstitialAdListener interstitialAdListener = new AbstractAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                super.onAdClicked(ad);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
                // Shows the interstitial the moment loading finishes, whatever screen the user is
                // on by then.
                interstitialFacebook.show();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                super.onError(ad, adError);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                super.onInterstitialDismissed(ad);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                super.onInterstitialDisplayed(ad);
            }

        };
        // The listener is attached before loadAd so the onAdLoaded that triggers show() is
        // delivered.
        interstitialFacebook.setAdListener(interstitialAdListener);
        interstitialFacebook.loadAd();
    }
}
