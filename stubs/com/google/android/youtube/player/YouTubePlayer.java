/* Stand-in for the YouTube Android Player API class of this name: no video service is here. */
package com.google.android.youtube.player;

public interface YouTubePlayer {

    interface Provider {

        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {

        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    enum PlayerStyle {
        DEFAULT
    }

    void setPlayerStyle(PlayerStyle style);

    void cueVideo(String videoId);

    void play();
}
