/*
 * Opens the Ringtones category from the categories screen and checks that its sounds are listed
 * and that tapping one starts a player. Tapping another sound ends the first player before the
 * next one plays.
 */
package com.jalbevik.mkokstad;

import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import static com.jalbevik.mkokstad.AppTestHelper.follow;
import static com.jalbevik.mkokstad.AppTestHelper.openApp;
import static com.jalbevik.mkokstad.AppTestHelper.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RingtonesActivityTest {

    @Test
    public void ringtonesCategoryListsItsSoundsAndATapPlaysOne() {
        // Every data source gets a 500 ms duration so the shadow player can start.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        CategoriesActivity categories = openApp();
        // Row 4 of the category list is Ringtones, the fourth category after row 0.
        tap((RecyclerView) categories.findViewById(R.id.recyclerView), 4);
        RingtonesActivity activity = follow(categories, RingtonesActivity.class);
        assertEquals("Ringtones", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        ListView listView = (ListView) activity.findViewById(R.id.lv_ringtones);
        assertEquals(2, listView.getAdapter().getCount());
        assertEquals("High bell", listView.getAdapter().getItem(1));

        shadowOf(listView).performItemClick(1);
        // The field is read right after the first tap, before the next tap replaces it, so the
        // test keeps a reference to the first player.
        MediaPlayer first = ReflectionHelpers.getField(activity, "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(first).getState());
        shadowOf(listView).performItemClick(0);
        // Tapping another sound must end the first player before the next plays.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }
}
