/*
 * Loads the post whose id comes in the Post.ID extra and fills the screen from it: it marks the
 * row read and sets the toolbar title, the text, an asset image, a YoutubeFragment and an audio
 * play button. The post, its category and the helper stay in fields because the menu and back
 * handlers use them after onCreate. mediaPlayer is shared by the play button, autoplay and
 * onPause. Each playAsset call receives the current player, and its result replaces it. onPause
 * releases the player and clears the field.
 */
package com.jalbevik.mkokstad;

import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbevik.mkokstad.db.DataBaseHelper;
import com.jalbevik.mkokstad.models.Category;
import com.jalbevik.mkokstad.models.Post;
import com.jalbevik.mkokstad.utils.ForAll;
import com.squareup.picasso.Picasso;

/**
 * Shows one post: its text (HTML or plain), image, YouTube video and audio. Opening it marks the
 * post read; the menu marks it favourite.
 */
public class ContentActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private Post post;
    private Category category;
    private DataBaseHelper dataBaseHelper;
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_activity);

        dataBaseHelper = new DataBaseHelper(this);
        // A missing extra gives id 0. The id must match a post row, because getPostById takes
        // element 0 of the result list, and that throws on an empty list.
        post = dataBaseHelper.getPostById(getIntent().getIntExtra(Post.ID, 0));
        // Back leads to the list the post was opened from: its child category when it has one.
        category = dataBaseHelper.getCategoryById(post.getChildCategoryId() != 0 ? post.getChildCategoryId() : post.getCategoryId());
        // Only the database row is marked read. The in-memory post keeps the isread value it was
        // loaded with.
        dataBaseHelper.setPostRead(post);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Example: a post whose title is null or "" shows its category's title instead.
        toolbar.setTitle(post.getTitle() != null && !post.getTitle().equals("") ? post.getTitle() : category.getTitle());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up goes to the same category list as Back, not to whichever screen came before.
                ForAll.goToPostsByCategory(ContentActivity.this, category, -1);
            }
        });

        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        // The font is created from the asset file each time the screen is created.
        tvContent.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ZahraBold.otf"));
        // An ishtml of 1 renders the content as HTML markup. Any other value shows the content as
        // literal text.
        if (post.getIshtml() == 1) {
            tvContent.setText(Html.fromHtml(post.getContent()));
        } else {
            tvContent.setText(post.getContent());
        }

        ImageView ivPost = (ImageView) findViewById(R.id.iv_post);
        if (post.getImage() != null && !post.getImage().equals("")) {
            Picasso.with(this).load("file:///android_asset/post_images/" + post.getImage()).into(ivPost);
        } else {
            // Without an image, the view takes no space in the layout.
            ivPost.setVisibility(View.GONE);
        }

        // The fragment is added into fl_youtube only when the post has a YouTube id. Otherwise the
        // container stays empty.
        if (post.getYoutube() != null && !post.getYoutube().equals("")) {
            YoutubeFragment youtubeFragment = new YoutubeFragment();
            Bundle arguments = new Bundle();
            arguments.putString("com.jalbevik.mkokstad.models.YOUTUBE_ID", post.getYoutube());
            youtubeFragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_youtube, youtubeFragment).commit();
        }

        ImageView ivPlay = (ImageView) findViewById(R.id.iv_play);
        if (post.getAudio() != null && !post.getAudio().equals("")) {
            ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current player is passed in and the returned one is stored. This keeps a
                    // single player field across taps, so onPause releases the latest one.
                    mediaPlayer = ForAll.playAsset(ContentActivity.this, mediaPlayer, "post_audio/" + post.getAudio());
                }
            });
            // An autoplay of 1 starts the audio as soon as the screen opens, through the same
            // field the button uses.
            if (post.getAutoplay() == 1) {
                mediaPlayer = ForAll.playAsset(this, mediaPlayer, "post_audio/" + post.getAudio());
            }
        } else {
            ivPlay.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_content, menu);
        // The checkmark shows the favourite value loaded with the post, or the value as toggled
        // since.
        menu.findItem(R.id.action_favorite).setChecked(post.getIsfavorite() == 1);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_favorite) {
            // The helper writes the opposite of the current in-memory value, so it must run before
            // the local toggle below. In the other order, the old value would be written back.
            dataBaseHelper.addOrRemovePostFavorite(post);
            post.setIsfavorite(post.getIsfavorite() == 0 ? 1 : 0);
            item.setChecked(post.getIsfavorite() == 1);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back opens the category list instead of finishing to the previous screen.
        ForAll.goToPostsByCategory(this, category, -1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The audio stops when the screen is left.
        ForAll.releasePlayer(mediaPlayer);
        // Clearing the field means the next play call starts from no player rather than the
        // released one.
        mediaPlayer = null;
    }
}
