/*
 * Robolectric tests of the post screen, reached either through the real list taps via
 * AppTestHelper or opened directly by post id through openPost. Every path depends on the shipped
 * database being installed first, and the assertions check what the screen shows and what it
 * writes back: the read flag, the favourite flag and the media players it starts. Reading a post
 * is checked both in the database and through the read icon and progress bar on the two lists
 * behind it.
 */
package com.jalbevik.mkokstad;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.jalbevik.mkokstad.db.DataBaseHelper;
import com.jalbevik.mkokstad.models.Post;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import static com.jalbevik.mkokstad.AppTestHelper.follow;
import static com.jalbevik.mkokstad.AppTestHelper.idle;
import static com.jalbevik.mkokstad.AppTestHelper.openApp;
import static com.jalbevik.mkokstad.AppTestHelper.row;
import static com.jalbevik.mkokstad.AppTestHelper.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {

    /**
     * Installs the database before the activity is built, because the activity loads the post by
     * the id extra while it is created. setup() drives the activity through create, start and
     * resume, and the controller is returned rather than the activity so a test can step it
     * further, as the audio test does with pause().
     */
    private static ActivityController<ContentActivity> openPost(int id) throws Exception {
        new DataBaseHelper(RuntimeEnvironment.getApplication()).createDataBase();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class).putExtra(Post.ID, id);
        return Robolectric.buildActivity(ContentActivity.class, intent).setup();
    }

    @Test
    public void tappedPostShowsItsTextAndComesBackReadOnBothLists() {
        // Category row 1 is Stories, because the category list's row 0 is not a category; post row
        // 1 is likewise the first post after the list's header row.
        CategoriesActivity categories = openApp();
        tap((RecyclerView) categories.findViewById(R.id.recyclerView), 1);
        PostsActivity posts = follow(categories, PostsActivity.class);
        row((RecyclerView) posts.findViewById(R.id.rv_posts), 1).performClick();
        ContentActivity content = follow(posts, ContentActivity.class);
        assertEquals("The fisherman", ((Toolbar) content.findViewById(R.id.toolbar)).getTitle());
        assertTrue(((TextView) content.findViewById(R.id.tv_content)).getText().toString().startsWith("A fisherman went out"));

        // Going back has to carry the read mark to both lists: the post row shows iv_read, and the
        // Stories progress bar counts one read post.
        content.onBackPressed();
        posts = follow(content, PostsActivity.class);
        assertEquals(View.VISIBLE, row((RecyclerView) posts.findViewById(R.id.rv_posts), 1).findViewById(R.id.iv_read).getVisibility());
        posts.onBackPressed();
        categories = follow(posts, CategoriesActivity.class);
        assertEquals(1, ((ProgressBar) row((RecyclerView) categories.findViewById(R.id.recyclerView), 1).findViewById(R.id.pb_read)).getProgress());
    }

    @Test
    public void htmlPostIsReadAndItsFavouriteToggleReachesTheDatabase() throws Exception {
        // Post 2 holds HTML markup, so its text must appear without tags. Opening it alone must
        // store isread = 1.
        ContentActivity activity = openPost(2).get();
        String text = ((TextView) activity.findViewById(R.id.tv_content)).getText().toString();
        assertTrue(text.contains("hundred steps") && !text.contains("<b>"));
        DataBaseHelper helper = new DataBaseHelper(activity);
        assertEquals(1, helper.getPostById(2).getIsread());

        // Lets pending work run before the toolbar menu is looked up, so the favourite item is
        // there to select.
        idle(0);
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // Each selection toggles the post's favourite flag: the first call adds one favourite and
        // checks the item, and the second removes it and unchecks it.
        activity.onOptionsItemSelected(menu.findItem(R.id.action_favorite));
        assertEquals(1, helper.getFavoritePosts().size());
        assertTrue(menu.findItem(R.id.action_favorite).isChecked());
        activity.onOptionsItemSelected(menu.findItem(R.id.action_favorite));
        assertEquals(0, helper.getFavoritePosts().size());
        assertFalse(menu.findItem(R.id.action_favorite).isChecked());
    }

    @Test
    public void youtubePostCuesThePlayerWithItsId() throws Exception {
        ContentActivity activity = openPost(5).get();
        // The player fragment sits in the child fragment manager of the fragment in fl_youtube,
        // and it is looked up only after pending work has run.
        idle(100);
        Fragment youtube = activity.getSupportFragmentManager().findFragmentById(R.id.fl_youtube);
        YouTubePlayerSupportFragment player = (YouTubePlayerSupportFragment) youtube.getChildFragmentManager().findFragmentById(R.id.youtube_frame);
        assertEquals("M7lc1UVf-VE", player.getCuedVideoId());
    }

    @Test
    public void autoplayAudioStartsAndIsReleasedWhenLeft() throws Exception {
        // Gives every data source a 500 ms duration so the shadow player accepts the post's audio
        // and can reach STARTED.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ActivityController<ContentActivity> controller = openPost(4);
        // Reads the private mediaPlayer field by reflection, so renaming that field breaks this
        // test.
        MediaPlayer player = ReflectionHelpers.getField(controller.get(), "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        // Pausing the screen must release the player, which the shadow reports as END.
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
