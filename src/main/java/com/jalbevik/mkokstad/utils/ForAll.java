/*
 * Static helpers shared by the activities. They build navigation intents that carry category or
 * post ids as extras, darken a color, open the store page after checking that some app can handle
 * the link, share text through a chooser, and play sounds from assets. The caller owns the
 * MediaPlayer: playAsset releases the player it is given and returns a new one, which the caller
 * must keep and later pass back or hand to releasePlayer.
 */
package com.jalbevik.mkokstad.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.Toast;

import com.jalbevik.mkokstad.CategoriesActivity;
import com.jalbevik.mkokstad.ContentActivity;
import com.jalbevik.mkokstad.CryptActivity;
import com.jalbevik.mkokstad.FastInfoActivity;
import com.jalbevik.mkokstad.HelpActivity;
import com.jalbevik.mkokstad.PostsActivity;
import com.jalbevik.mkokstad.R;
import com.jalbevik.mkokstad.RingtonesActivity;
import com.jalbevik.mkokstad.SearchActivity;
import com.jalbevik.mkokstad.TestActivity;
import com.jalbevik.mkokstad.models.Category;
import com.jalbevik.mkokstad.models.Post;

import java.util.List;

/**
 * Navigation, color and sound helpers. Every goTo method except goToAbout and goToOtherApps finishes the
 * calling activity, so Back does not return to it.
 */
public class ForAll {

    public static int incPub;

    /**
     * Scales only the HSV value (brightness) by 0.6 and keeps hue and saturation. For example,
     * pure red 0xFFFF0000 has value 1.0, which becomes 0.6, and 0.6 × 255 = 153 gives 0xFF990000.
     * The one-argument HSVToColor returns an opaque color, so any input alpha is dropped.
     */
    public static int darkColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.6f;
        return Color.HSVToColor(hsv);
    }
    public static void goToOther(Activity activity) {
        activity.startActivity(new Intent(activity, FastInfoActivity.class));
        activity.finish();
    }
    public static void goToCategories(Activity activity,Category category) {
        Intent categories = new Intent(activity, CategoriesActivity.class);
        // A null category, or one whose parent is 0, starts CategoriesActivity with no Category.ID
        // extra. Otherwise the parent's id is passed, not the category's own id.
        if (category !=null && category.getParent()!= 0)
            categories.putExtra(Category.ID, category.getParent());
        activity.startActivity(categories);
        activity.finish();
    }
    public static void goToCrypt(Activity activity) {
        activity.startActivity(new Intent(activity, CryptActivity.class));
        activity.finish();
    }
    public static void goToHelp(Activity activity) {

        activity.startActivity(new Intent(activity, HelpActivity.class));
        activity.finish();
    }
    public static void goToSearch(Activity activity,String str) {
        Intent intent =new Intent(activity, SearchActivity.class);
        intent.putExtra(Post.TYPE,str);
        activity.startActivity(intent);
        activity.finish();
    }
    public static void goToAbout(Activity activity) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.jalbevik.mkokstad"));
        // Verify it resolves
        PackageManager packageManager = activity.getPackageManager();
        // An empty list means no installed app handles this URL; starting the intent then would
        // throw ActivityNotFoundException, so the code shows an error toast instead.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        boolean isIntentSafe = activities.size() > 0;

        // Start an activity if it's safe
        if (isIntentSafe) {
            activity.startActivity(intent);
        }else {
            Toast.makeText(activity, activity.getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Opens the same store URL as goToAbout with the same resolve check. Like goToAbout, it leaves
     * the calling activity open.
     */
    public static void goToOtherApps(Activity activity) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.jalbevik.mkokstad"));
        // Verify it resolves
        PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        boolean isIntentSafe = activities.size() > 0;

        // Start an activity if it's safe
        if (isIntentSafe) {
            activity.startActivity(intent);
        }else {
            Toast.makeText(activity, activity.getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
        }
    }
    public static void share(Activity activity,String s){

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, s);
        // The chooser lets the user pick a target app each time, titled from the
        // share_chooser_title string.
        activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.share_chooser_title)));
    }

    public static void goToTest(Activity activity,Category category){
        Intent intent =new Intent(activity, TestActivity.class);
        // The category must be non-null here, unlike in goToCategories.
        intent.putExtra(Category.ID,category.getId());
        activity.startActivity(intent);
        activity.finish();
    }

    public static void goToRingtones(Activity activity,Category category){
        Intent intent =new Intent(activity, RingtonesActivity.class);
        intent.putExtra(Category.ID,category.getId());
        activity.startActivity(intent);
        activity.finish();
    }
    public static void goToContent(Activity activity,Post post)
    {
        Intent intent = new Intent(activity, ContentActivity.class);
        intent.putExtra(Post.ID, post.getId());
        activity.startActivity(intent);
        activity.finish();
    }

    public static void goToPostsByCategory(Activity activity,Category category,int position){
        Intent intent = new Intent(activity, PostsActivity.class);
        intent.putExtra(Category.ID, category.getId());
        // The position is passed alongside the id under Category.POSITION for PostsActivity to
        // read.
        intent.putExtra(Category.POSITION, position);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Releases the player given, if any, and plays the asset file with a new one, which it returns.
     */
    public static MediaPlayer playAsset(Activity activity, MediaPlayer mediaPlayer, String file) {
        // The old player is released before anything else, so it is freed even if the new one
        // fails to start.
        releasePlayer(mediaPlayer);
        MediaPlayer player = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = activity.getAssets().openFd(file);
            player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // The descriptor is closed once setDataSource has taken the file region. prepare() is
            // synchronous, so playback has started by the time this method returns.
            descriptor.close();
            player.prepare();
            player.start();
        } catch (Exception e) {
            // On any failure the exception message is shown, and the unstarted player is still
            // returned so the caller can release it later.
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return player;
    }

    public static void releasePlayer(MediaPlayer mediaPlayer) {
        // Null is accepted so callers can pass a player that was never created.
        if (mediaPlayer != null)
            mediaPlayer.release();
    }

}
