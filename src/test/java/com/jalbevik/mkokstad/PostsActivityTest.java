/*
 * Robolectric tests of the posts list for a category: its rows and previews, the long-press
 * bookmark toggle, back navigation to the correct categories screen, the menu entries and Up, and
 * the vote dialog. Most tests reach the list by tapping a category row in CategoriesActivity and
 * following the started intent. The bookmark test checks both the row icons and the stored post.
 */
package com.jalbevik.mkokstad;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.jalbevik.mkokstad.db.DataBaseHelper;
import com.jalbevik.mkokstad.models.Post;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.jalbevik.mkokstad.AppTestHelper.follow;
import static com.jalbevik.mkokstad.AppTestHelper.openApp;
import static com.jalbevik.mkokstad.AppTestHelper.row;
import static com.jalbevik.mkokstad.AppTestHelper.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostsActivityTest {

    /**
     * Row 1 of the category list is Stories, the first category, because row 0 is not a category;
     * rows 2, 3 and 4 are Collections, Quiz and Ringtones.
     */
    private static PostsActivity openStories() {
        CategoriesActivity categories = openApp();
        tap((RecyclerView) categories.findViewById(R.id.recyclerView), 1);
        return follow(categories, PostsActivity.class);
    }

    /**
     * Reads the text of one child view of a row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void postsListWithLongPressBookmarkToggle() {
        PostsActivity activity = openStories();
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.rv_posts);
        assertEquals("Stories", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // Seven rows means the category message at row 0 plus six posts.
        assertEquals(7, recyclerView.getAdapter().getItemCount());
        assertEquals("Short stories to read, listen to and watch.", text(row(recyclerView, 0), R.id.tv_message));
        assertEquals("The fisherman", text(row(recyclerView, 1), R.id.tv_title));
        // The HTML post is previewed as plain text with no tags and is cut off with " ...". The
        // post without a title gets one built from the start of its text, ending the same way.
        String html = text(row(recyclerView, 2), R.id.tv_content);
        assertTrue(html.startsWith("The lighthouse") && html.endsWith(" ...") && !html.contains("<"));
        assertEquals("This story has no title, so the  ...", text(row(recyclerView, 6), R.id.tv_title));
        assertEquals(View.VISIBLE, row(recyclerView, 4).findViewById(R.id.iv_audio).getVisibility());
        assertEquals(View.VISIBLE, row(recyclerView, 5).findViewById(R.id.iv_youtube).getVisibility());

        DataBaseHelper helper = new DataBaseHelper(activity);
        assertEquals(View.GONE, row(recyclerView, 1).findViewById(R.id.iv_bookmark).getVisibility());
        // Each long press flips both the row's bookmark icon and the stored bookmark of post 1.
        row(recyclerView, 1).performLongClick();
        assertEquals(View.VISIBLE, row(recyclerView, 1).findViewById(R.id.iv_bookmark).getVisibility());
        assertEquals(1, helper.getPostById(1).getBookmark());
        row(recyclerView, 1).performLongClick();
        assertEquals(View.GONE, row(recyclerView, 1).findViewById(R.id.iv_bookmark).getVisibility());
        assertEquals(0, helper.getPostById(1).getBookmark());
    }

    @Test
    public void backFromChildCategoryReturnsToItsParentsChildren() {
        CategoriesActivity categories = openApp();
        RecyclerView recyclerView = (RecyclerView) categories.findViewById(R.id.recyclerView);
        // The second tap is on the same screen: Collections shows its child categories in place,
        // and row 1 is then Proverbs, whose first post is Patience.
        tap(recyclerView, 2);
        tap(recyclerView, 1);
        PostsActivity posts = follow(categories, PostsActivity.class);
        assertEquals("Patience", text(row((RecyclerView) posts.findViewById(R.id.rv_posts), 1), R.id.tv_title));
        // Back from a child category's posts returns to the screen showing its parent's children,
        // titled Collections. Back from a top-level category returns to the top screen, titled
        // with the app name.
        posts.onBackPressed();
        CategoriesActivity parent = follow(posts, CategoriesActivity.class);
        assertEquals("Collections", ((Toolbar) parent.findViewById(R.id.toolbar)).getTitle());

        PostsActivity stories = openStories();
        stories.onBackPressed();
        CategoriesActivity top = follow(stories, CategoriesActivity.class);
        assertEquals(top.getString(R.string.app_name), ((Toolbar) top.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void menuEntriesAndUpReachTheirScreens() {
        PostsActivity activity = openStories();
        shadowOf(activity).clickMenuItem(R.id.action_favorites);
        // Favourites starts SearchActivity in favourite mode. About leaves only the error toast,
        // and Home ends this screen for CategoriesActivity.
        assertEquals(Post.TYPE_FAVORITE, shadowOf(activity).getNextStartedActivity().getStringExtra(Post.TYPE));
        shadowOf(activity).clickMenuItem(R.id.action_about);
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        shadowOf(activity).clickMenuItem(R.id.action_home);
        follow(activity, CategoriesActivity.class);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The Up button has no id, so it is found through the toolbar's navigation content
        // description.
        ArrayList<View> up = new ArrayList<>();
        toolbar.findViewsWithText(up, toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        up.get(0).performClick();
        follow(activity, CategoriesActivity.class);
    }

    @Test
    public void voteDialogConfirmShowsErrorWhenNothingOpensTheStore() {
        PostsActivity activity = openStories();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fabRead).getVisibility());
        activity.findViewById(R.id.fabRead).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming closes the dialog. No activity can handle the store intent under Robolectric,
        // so the screen shows the error toast instead.
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }
}
