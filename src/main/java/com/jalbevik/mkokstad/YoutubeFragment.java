/*
 * Plays one YouTube video inside this fragment. The video id comes from the fragment's arguments.
 * A YouTube player fragment is nested into the layout's frame through the child fragment manager
 * and then initialized with an API key. On success the stored id is cued and played; on failure
 * the result is shown in a toast and logged. The id is kept in a field so the listener, which runs
 * after onCreateView returns, can still read it.
 */
package com.jalbevik.mkokstad;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

public class YoutubeFragment  extends Fragment {

    private String youtube;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.youtube_fragment, container, false);
        // The fragment must be created with an arguments bundle, or getArguments() is null and
        // this line throws. A bundle without the key yields an empty id.
        youtube= getArguments().getString("com.jalbevik.mkokstad.models.YOUTUBE_ID", "");

        YouTubePlayerSupportFragment youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The child fragment manager ties the player's lifecycle to this fragment rather than to
        // the activity.
        transaction.add(R.id.youtube_frame, youTubePlayerFragment).commit();
        String google_api="YOUR_YOUTUBE_API_KEY";
        youTubePlayerFragment.initialize(google_api, new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean b) {
                // The flag is the player API's "was restored" value, so only a freshly created
                // player gets cued and started. A restored player keeps its own state.
                if (!b) {
                    player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                    player.cueVideo(youtube);
                    player.play();
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                String errorMessage = youTubeInitializationResult.toString();
                Toast.makeText(getActivity(),errorMessage,Toast.LENGTH_LONG).show();
                Log.d("errorMessage:", errorMessage);
            }
        });

        return view;
    }
}
