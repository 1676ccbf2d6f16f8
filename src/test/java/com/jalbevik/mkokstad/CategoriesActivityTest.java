/*
 * Robolectric tests that open the app along the launcher path in AppTestHelper and check the
 * categories screen. They cover the top list with its header and footer rows, moving into a parent
 * and back, thumbnail clearing on rebinding, drawer and menu targets, the about and vote dialogs,
 * and the storage permission flow. Expected titles and counts depend on the database the app
 * builds from its asset at start. Store-link tests first register a ResolveInfo for the Play Store
 * URL. Until that is done, the about entry only shows the error toast and starts nothing.
 */
package com.jalbevik.mkokstad;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbevik.mkokstad.models.Post;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.jalbevik.mkokstad.AppTestHelper.idle;
import static com.jalbevik.mkokstad.AppTestHelper.openApp;
import static com.jalbevik.mkokstad.AppTestHelper.row;
import static com.jalbevik.mkokstad.AppTestHelper.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoriesActivityTest {

    /**
     * The Play Store details URL that the screen is expected to open and to put in its share text.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.jalbevik.mkokstad";

    /**
     * Goes through row(), so a layout pass runs and the holder at that position exists before its
     * text is read.
     */
    private static String text(RecyclerView recyclerView, int position, int id) {
        return ((TextView) row(recyclerView, position).findViewById(id)).getText().toString();
    }

    /**
     * Registers a handler for VIEW of the store URL in the shadow package manager, so intents for
     * it count as resolvable.
     */
    private static void resolveStoreLink() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), new ResolveInfo());
    }

    @Test
    public void launcherOpensTopListWithHeaderRowsAndFooter() {
        CategoriesActivity activity = openApp();
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertEquals(activity.getString(R.string.app_name), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // Six items: the header, four category rows and the footer.
        assertEquals(6, recyclerView.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.categories_message_header), text(recyclerView, 0, R.id.tv_quote));
        assertEquals("Stories", text(recyclerView, 1, R.id.tv_title));
        // Stories shows its post count, 6, in the number field.
        assertEquals("( 6 " + activity.getString(R.string.post) + " )", text(recyclerView, 1, R.id.tv_number));
        // A parent category's number field starts with the parent string instead of a post count.
        assertTrue(text(recyclerView, 2, R.id.tv_number).startsWith(activity.getString(R.string.parent)));
        // Row 3 shows the game note in place of a post count.
        assertEquals("( " + activity.getString(R.string.game_note) + " )", text(recyclerView, 3, R.id.tv_number));
        assertTrue(row(recyclerView, 5).findViewById(R.id.tv_footer) != null);
    }

    @Test
    public void parentShowsChildrenInThreeColumnsAndBackReturnsToTopList() {
        CategoriesActivity activity = openApp();
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Tapping the parent at position 2 swaps the list in the same activity; the toolbar title
        // is checked on this activity.
        tap(recyclerView, 2);
        assertEquals("Collections", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        assertEquals(3, layoutManager.getSpanCount());
        assertEquals("Proverbs", text(recyclerView, 1, R.id.tv_title));
        assertEquals("Poems", text(recyclerView, 2, R.id.tv_title));
        // With 3 columns, the header at 0 and the footer at 3 take all 3 spans, and the child at 2
        // takes 1. A footer at position 3 means two children, at positions 1 and 2.
        assertEquals(3, layoutManager.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, layoutManager.getSpanSizeLookup().getSpanSize(2));
        assertEquals(3, layoutManager.getSpanSizeLookup().getSpanSize(3));

        // Back on the child list returns to the top list and keeps the activity open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.app_name), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // The top list goes back to a single column.
        assertEquals(1, ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount());
        assertEquals("Stories", text(recyclerView, 1, R.id.tv_title));
    }

    @Test
    public void recycledRowWithoutThumbnailDropsTheOldPicture() throws Exception {
        CategoriesActivity activity = openApp();
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // The holder at position 1 is Stories, whose thumbnail must load. Position 2 is later
        // bound into this same holder.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(1);
        ImageView image = (ImageView) holder.itemView.findViewById(R.id.iv_image);
        // Picasso loads the thumbnail on its own threads.
        for (int i = 0; i < 50 && image.getDrawable() == null; i++) {
            // The real sleep lets Picasso's threads finish, and idle runs the main-looper work
            // that sets the drawable. This gives up after 50 rounds.
            Thread.sleep(100);
            idle(100);
        }
        assertNotNull(image.getDrawable());
        // Rebinding the same holder to position 2, which has no thumbnail, must clear the picture
        // left from position 1.
        recyclerView.getAdapter().bindViewHolder(holder, 2);
        assertNull(image.getDrawable());
    }

    @Test
    public void drawerAndMenuEntriesReachTheirScreens() {
        CategoriesActivity activity = openApp();
        NavigationView navigationView = (NavigationView) activity.findViewById(R.id.nav_view);
        // The help and fast info entries are not in the drawer menu.
        assertNull(navigationView.getMenu().findItem(R.id.nav_help));
        assertNull(navigationView.getMenu().findItem(R.id.nav_fast_info));

        int[] drawerItems = {R.id.nav_favorite, R.id.nav_search, R.id.nav_send, R.id.nav_other_apps, R.id.nav_about};
        String[] seen = new String[drawerItems.length];
        for (int i = 0; i < drawerItems.length; i++) {
            // Each selection records what it produced: a started intent's action, or else its TYPE
            // extra, or else the latest toast text when nothing started.
            activity.onNavigationItemSelected(navigationView.getMenu().findItem(drawerItems[i]));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            seen[i] = intent == null ? ShadowToast.getTextOfLatestToast()
                    : intent.getAction() != null ? intent.getAction() : intent.getStringExtra(Post.TYPE);
            // Resetting stops a toast from one item being read again for the next.
            ShadowToast.reset();
        }
        String error = activity.getString(R.string.error);
        // Favourites and search start intents carrying their TYPE, and send starts a chooser.
        // Other apps and about show the error toast, since no store link is registered in this
        // test.
        assertArrayEquals(new String[]{Post.TYPE_FAVORITE, Post.TYPE_SEARCH, Intent.ACTION_CHOOSER, error, error}, seen);

        shadowOf(activity).clickMenuItem(R.id.action_favorites);
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_share);
        // The share entry starts a chooser. The wrapped intent under EXTRA_INTENT carries the
        // share text.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(String.format(activity.getString(R.string.shar_this_app), activity.getString(R.string.app_name)) + " " + STORE,
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutShowsErrorToastUntilSomethingOpensTheStoreLink() {
        CategoriesActivity activity = openApp();
        shadowOf(activity).clickMenuItem(R.id.action_about);
        // Without a resolvable store link, about shows the error toast and starts no activity.
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        resolveStoreLink();
        shadowOf(activity).clickMenuItem(R.id.action_about);
        assertEquals(Uri.parse(STORE), shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void voteDialogCancelClosesAndConfirmOpensStore() {
        CategoriesActivity activity = openApp();
        // fabRead opens the vote dialog, whose title includes the app name.
        activity.findViewById(R.id.fabRead).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tvDialogTitle)).getText().toString().contains(activity.getString(R.string.app_name)));
        // Exit closes the dialog without starting anything.
        dialog.findViewById(R.id.btnExit).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        resolveStoreLink();
        activity.findViewById(R.id.fabRead).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Confirm closes the dialog and opens the store URL, which now resolves.
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Uri.parse(STORE), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void storagePermissionRationaleThenRequest() {
        CategoriesActivity activity = openApp();
        // Right after start, the rationale dialog is the latest dialog and no permission has been
        // requested yet.
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's button click is delivered through the main looper, so that queue is run
        // before the request is checked.
        idle(0);
        // The request must carry code 124 and ask only for write access to external storage.
        assertEquals(124, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
