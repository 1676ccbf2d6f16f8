/*
 * Reads the category from the Category.ID extra, loads its posts, and keeps only those that have
 * an audio file name. postList and the adapter's titles are filled together in the same order, so
 * a tapped list position indexes the matching post. One mediaPlayer field is handed to each play
 * call and replaced by its result. onPause releases that player.
 */
package com.jalbevik.mkokstad;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalbevik.mkokstad.db.DataBaseHelper;
import com.jalbevik.mkokstad.models.Category;
import com.jalbevik.mkokstad.models.Post;
import com.jalbevik.mkokstad.utils.ForAll;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the posts of a ringtones category that carry audio; a tap plays that sound.
 */
public class RingtonesActivity extends AppCompatActivity {
    private Category category;
    private List<Post> postList = new ArrayList<>();
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ringtones_activity);

        DataBaseHelper dataBaseHelper = new DataBaseHelper(this);
        // A missing extra gives id 0. An id with no row yields an empty Category, with id 0 and a
        // null title.
        category = dataBaseHelper.getCategoryById(getIntent().getIntExtra(Category.ID, 0));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Appending "" turns a null title into the text "null" instead of passing null.
        toolbar.setTitle(category.getTitle() + "");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up and Back both hand the current category to goToCategories.
                ForAll.goToCategories(RingtonesActivity.this, category);
            }
        });

        List<String> titles = new ArrayList<>();
        // A top-level category (parent 0) uses flag 1, so posts are matched by their category id.
        // A child category matches posts by their child category id.
        for (Post post : dataBaseHelper.getPostsByCategory(category.getId(), category.getParent() == 0 ? 1 : 0)) {
            // Posts without audio are skipped, so list positions do not follow the query's row
            // positions.
            if (post.getAudio() != null && !post.getAudio().equals("")) {
                postList.add(post);
                titles.add(post.getTitle());
            }
        }
        ListView lvRingtones = (ListView) findViewById(R.id.lv_ringtones);
        lvRingtones.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        lvRingtones.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap reuses the stored player and keeps the one returned, so only the latest
                // is left for onPause.
                mediaPlayer = ForAll.playAsset(RingtonesActivity.this, mediaPlayer, "post_audio/" + postList.get(position).getAudio());
            }
        });
    }

    @Override
    public void onBackPressed() {
        ForAll.goToCategories(this, category);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The sound stops when the screen is left.
        ForAll.releasePlayer(mediaPlayer);
        mediaPlayer = null;
    }
}
