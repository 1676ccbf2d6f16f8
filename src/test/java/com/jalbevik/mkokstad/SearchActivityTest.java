/*
 * Robolectric tests of the list screen that serves both search and favourites: the mode comes from
 * an ACTION_SEARCH query or from a Post.TYPE extra. Each test installs the database first, and the
 * rows are compared as the toString() of the adapter items. One test sets a favourite in
 * ContentActivity and then reads it back here.
 */
package com.jalbevik.mkokstad;

import android.app.SearchManager;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.jalbevik.mkokstad.db.DataBaseHelper;
import com.jalbevik.mkokstad.models.Post;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.jalbevik.mkokstad.AppTestHelper.follow;
import static com.jalbevik.mkokstad.AppTestHelper.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void install() throws Exception {
        new DataBaseHelper(RuntimeEnvironment.getApplication()).createDataBase();
    }

    /**
     * Collects each adapter item's toString(), which the assertions compare with post titles.
     */
    private static List<String> rows(SearchActivity activity) {
        ListView listView = (ListView) activity.findViewById(R.id.lv_posts);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++)
            rows.add(listView.getAdapter().getItem(i).toString());
        return rows;
    }

    /**
     * The ACTION_SEARCH intent carries the query, and setClassName gives it a target component so
     * start() can build SearchActivity from it.
     */
    private static SearchActivity search(String query) {
        return start(SearchActivity.class, new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query)
                .setClassName(RuntimeEnvironment.getApplication(), SearchActivity.class.getName()));
    }

    @Test
    public void favouritesMarkedInThePostScreenAreListed() throws Exception {
        // Post 3 is marked as a favourite through its own menu, so the favourites list here reads
        // it from the database.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class).putExtra(Post.ID, 3);
        ContentActivity content = start(ContentActivity.class, intent);
        shadowOf(content).clickMenuItem(R.id.action_favorite);
        content.onBackPressed();

        SearchActivity favourites = start(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra(Post.TYPE, Post.TYPE_FAVORITE));
        assertEquals(favourites.getString(R.string.action_favorites),
                ((Toolbar) favourites.findViewById(R.id.toolbar)).getTitle());
        assertEquals(Collections.singletonList("The red house"), rows(favourites));
        shadowOf((ListView) favourites.findViewById(R.id.lv_posts)).performItemClick(0);
        // Tapping a listed favourite opens the post by the same id, 3.
        assertEquals(3, shadowOf(favourites).getNextStartedActivity().getIntExtra(Post.ID, 0));
    }

    @Test
    public void queriesListTheMatchingPostsOrTheEmptyMessage() {
        // "sea" matches two posts, in this order. "zebra" matches none, and a blank query also
        // leaves the list empty with the message shown.
        assertEquals(Arrays.asList("The fisherman", "The lighthouse"), rows(search("sea")));
        SearchActivity none = search("zebra");
        assertEquals(0, rows(none).size());
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_message).getVisibility());
        assertEquals(View.VISIBLE, search(" ").findViewById(R.id.tv_message).getVisibility());

        // In TYPE_SEARCH mode the screen shows its own SearchView. Submitting with setQuery(...,
        // true) runs the query in place, and back leads to CategoriesActivity.
        SearchActivity typed = start(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra(Post.TYPE, Post.TYPE_SEARCH));
        SearchView searchView = (SearchView) typed.findViewById(R.id.sv_search);
        assertEquals(View.VISIBLE, searchView.getVisibility());
        searchView.setQuery("stone", true);
        assertEquals(Collections.singletonList("Patience"), rows(typed));
        typed.onBackPressed();
        follow(typed, CategoriesActivity.class);
    }
}
