/* Stand-in for the Facebook Audience Network SDK class of this name: no ad service is here. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class NativeBannerAdView {

    public enum Type {
        HEIGHT_100(100);

        private final int heightDp;

        Type(int heightDp) {
            this.heightDp = heightDp;
        }

        /** Height of the rendered template in dp. */
        public int getHeight() {
            return heightDp;
        }
    }

    private NativeBannerAdView() {
    }

    /** An empty view as wide as its parent and as high as the template type. */
    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        FrameLayout view = new FrameLayout(context);
        int heightPx = Math.round(type.getHeight() * context.getResources().getDisplayMetrics().density);
        view.setMinimumHeight(heightPx);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
        return view;
    }
}
