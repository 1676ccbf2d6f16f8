/*
 * Static helpers for three Facebook Audience Network formats: banner, native banner and
 * interstitial. Each one builds the ad for the given placement id, attaches a listener and loads
 * it. Load errors are shown as a long toast and written to the log. The banner view is added to
 * its layout before loading. The native banner is rendered and added to its container only after
 * it loads. The interstitial shows itself as soon as it loads.
 */
package com.jalbevik.mkokstad.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

public class FBAdsHelper {



    public static void showBannerAdFacebook(final Context context, RelativeLayout layout, String fbBannerPlacement) {
        // Banner height is fixed at 50 and the width follows the layout it is added to.
        AdView adView = new AdView(context,fbBannerPlacement , AdSize.BANNER_HEIGHT_50);
        layout.addView(adView);
        AdListener listener=new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                // Each helper's toast text is a short code: "B" here, "NB" for native banner and
                // "I" for interstitial. The full message goes only to the log.
                Toast.makeText(context," B Error" , Toast.LENGTH_LONG).show();
                System.out.println("ADS : "+adError.getErrorMessage());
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
        };
        // Listener first, then load, so no load or error callback is lost.
        adView.setAdListener(listener);
        adView.loadAd();

    }

    public static void showNativeBannerAdFacebook(final Context context, final RelativeLayout container, String fbnativeBannerPlacement){
        // Final so the listener can compare the ad delivered to it with this instance and render
        // it.
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(context,fbnativeBannerPlacement);
        NativeAdListener listener=new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Toast.makeText(context," NB Error" , Toast.LENGTH_LONG).show();
                System.out.println("ADS : "+adError.getErrorMessage());

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Compared by identity: only the instance created above counts as this helper's
                // ad.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    // Ignore callbacks for any other ad
                    return;
                }
                // Inflate Native Ad into Container
                View adView = NativeBannerAdView.render(context, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                // The rendered 100-high template view is added only after a successful load, so a
                // failed load leaves the container unchanged.
                container.addView(adView);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        };



        nativeBannerAd.setAdListener(listener);
        nativeBannerAd.loadAd();
    }

    public static void showInterstitialFacebook(final Context context, String interstitial_id){
        final InterstitialAd interstitialAd = new InterstitialAd(context, interstitial_id);
        // Loading starts here, and the listener is set afterwards.
        interstitialAd.loadAd();
        InterstitialAdListener listener = new InterstitialAdListener() {


            @Override
            public void onError(Ad ad, AdError adError) {
                Toast.makeText(context,  " I Error", Toast.LENGTH_LONG).show();
                Log.e("fb_i_error", adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Showing on load means the interstitial appears whenever the network answers,
                // with no check of the current screen.
                interstitialAd.show();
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
        };
        interstitialAd.setAdListener(listener);
    }

}
