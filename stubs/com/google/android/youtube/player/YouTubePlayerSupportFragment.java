/* Stand-in for the YouTube Android Player API class of this name: no video service is here. */
package com.google.android.youtube.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Hands out a player that only records what it was asked to do; getCuedVideoId() and
 * isPlaying() let a test read it.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private final RecordingPlayer player = new RecordingPlayer();

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    /** Answers later on the main thread with a fresh (not restored) player. */
    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitializationSuccess(YouTubePlayerSupportFragment.this, player, false);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /** The id last passed to cueVideo, or null if none. */
    public String getCuedVideoId() {
        return player.cuedVideoId;
    }

    /** Whether play() was called on the player. */
    public boolean isPlaying() {
        return player.playing;
    }

    private static class RecordingPlayer implements YouTubePlayer {

        private String cuedVideoId;
        private boolean playing;

        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void cueVideo(String videoId) {
            cuedVideoId = videoId;
        }

        @Override
        public void play() {
            playing = true;
        }
    }
}
