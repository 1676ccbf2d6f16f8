/* Stand-in for the YouTube Android Player API class of this name: no video service is here. */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SERVICE_MISSING
}
