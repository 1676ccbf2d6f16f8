/*
 * Picks one of three modes from the starting intent. An ACTION_SEARCH query is searched at once; a
 * TYPE extra of TYPE_FAVORITE lists the favourites; any other start shows a search field whose
 * submitted text is searched. Every mode ends in showPosts, which replaces postList and the
 * adapter together, so a tapped position opens the matching post. Up and Back both return to the
 * categories screen.
 */
package com.jalbevik.mkokstad;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalbevik.mkokstad.db.DataBaseHelper;
import com.jalbevik.mkokstad.models.Post;
import com.jalbevik.mkokstad.utils.ForAll;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the favourite posts (Post.TYPE_FAVORITE), or the posts found by a search: a query sent as
 * ACTION_SEARCH, or one typed in the search field (Post.TYPE_SEARCH).
 */
public class SearchActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private ListView lvPosts;
    /**
     * This list is replaced on each showPosts call. The item click handler reads it by position,
     * so it must stay in step with the adapter's rows.
     */
    private List<Post> postList = new ArrayList<>();
    private DataBaseHelper dataBaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForAll.goToCategories(SearchActivity.this, null);
            }
        });

        dataBaseHelper = new DataBaseHelper(this);
        lvPosts = (ListView) findViewById(R.id.lv_posts);
        // The list_null_message text shows while the list has no rows.
        lvPosts.setEmptyView(findViewById(R.id.tv_message));
        lvPosts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ForAll.goToContent(SearchActivity.this, postList.get(position));
            }
        });

        // The ACTION_SEARCH check comes first. A search intent that also carries a TYPE extra is
        // therefore searched, not listed as favourites.
        if (Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
            search(getIntent().getStringExtra(SearchManager.QUERY));
        } else if (Post.TYPE_FAVORITE.equals(getIntent().getStringExtra(Post.TYPE))) {
            setTitle(R.string.action_favorites);
            showPosts(dataBaseHelper.getFavoritePosts());
        } else {
            // Any other start, TYPE_SEARCH included, ends up here and makes the search field
            // visible.
            SearchView svSearch = (SearchView) findViewById(R.id.sv_search);
            svSearch.setVisibility(View.VISIBLE);
            svSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    search(query);
                    // Returning true marks the submit as handled by this listener.
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Returning false leaves typing to the default behaviour, so only a submit
                    // runs a search.
                    return false;
                }
            });
        }
    }

    private void search(String query) {
        // An empty query finds nothing.
        if (query == null || query.trim().equals("")) {
            showPosts(new ArrayList<Post>());
        } else {
            // The query is trimmed before matching. Example: "  fox " searches for "fox".
            showPosts(dataBaseHelper.searchPosts(query.trim()));
        }
    }

    private void showPosts(List<Post> list) {
        postList = list;
        List<String> titles = new ArrayList<>();
        for (Post post : postList) {
            // Posts whose title is null or empty show the no_title string, so every row has text.
            titles.add(post.getTitle() != null && !post.getTitle().equals("") ? post.getTitle() : getString(R.string.no_title));
        }
        lvPosts.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    public void onBackPressed() {
        ForAll.goToCategories(this, null);
    }
}
