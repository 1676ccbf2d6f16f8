/*
 * Screen listing the posts of one category, chosen by the Category.ID intent extra. onCreate loads
 * that category and its posts through DataBaseHelper and decodes an optional category image from
 * assets. It hands all three to the inner PostsRecyclerViewAdapter, which puts a header at
 * position 0 and maps each later position p to postList index p - 1. Toolbar navigation, Back and
 * the home menu item all lead to the categories screen through ForAll. The legal button opens a
 * Google consent form, and a Facebook native banner ad is loaded into rlAds on create.
 */
package com.jalbevik.mkokstad;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.jalbevik.mkokstad.adapters.MyGridLayoutManager;
import com.jalbevik.mkokstad.db.DataBaseHelper;
import com.jalbevik.mkokstad.models.Category;
import com.jalbevik.mkokstad.models.Post;
import com.jalbevik.mkokstad.utils.FBAdsHelper;
import com.jalbevik.mkokstad.utils.ForAll;
import com.jalbevik.mkokstad.utils.Setting_preference;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class PostsActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private PostsRecyclerViewAdapter postsRecyclerViewAdapter;
    private List<Post> postList;
    private Category category;
    private FloatingActionButton fab, floatingActionButton;
    private int color;
    private int colorPrimary;
    private Setting_preference pref;
    private DataBaseHelper dataBaseHelper;
    private Bitmap bmpCategory;
    private int darkColor;
    private ImageButton ibLegal;
    /**
     * Static, so the count is shared by every instance in the process and survives recreation of
     * this screen; it is incremented once at the end of each onCreate.
     */
    private static int createCount;
    Context context;
    private boolean mIsButtonPressed = false;
    RelativeLayout rlAds;
    private Typeface tfBold;
    private Typeface tfLight;
    private ConsentForm form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.posts_activity);

        // tfBold is applied to post titles and tfLight to post previews and the header message;
        // both are created here from the same asset file.
        tfBold = Typeface.createFromAsset(this.getAssets(), "fonts/ZahraBold.otf");
        tfLight = Typeface.createFromAsset(this.getAssets(), "fonts/ZahraBold.otf");
        // floatingActionButton and fab are looked up from the same id, fabRead, so they refer to
        // the same view; the fab click listener's identity check depends on that.
        floatingActionButton = (FloatingActionButton) findViewById(R.id.fabRead);

        pref = new Setting_preference(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        fab = (FloatingActionButton) findViewById(R.id.fabRead);
        ibLegal = findViewById(R.id.ibLegal);
        ibLegal.setOnClickListener(this);
        context = this;
        rlAds = findViewById(R.id.adView);
        // Loads a native banner into the rlAds container, with the placement id read from the
        // fb_native_banner string.
        FBAdsHelper.showNativeBannerAdFacebook(context, rlAds, getString(R.string.fb_native_banner));

        // createCount holds the number of earlier creations, so this matches the 4th, 7th, 10th and
        // 13th time the screen is created.
        if (createCount == 3 || createCount == 9 || createCount == 6 || createCount == 12) {
            if (mIsButtonPressed == false) {
                mIsButtonPressed = true;
            }
        }

        colorPrimary = ContextCompat.getColor(this, R.color.colorPrimary);

        dataBaseHelper = new DataBaseHelper(this);
        // A missing ID extra falls back to 0; the code below dereferences category with no null
        // check, so it relies on a category being returned for that id.
        category = dataBaseHelper.getCategoryById(getIntent().getIntExtra(Category.ID, 0));
        //Last category
        if ((getIntent().getIntExtra(Category.POSITION, 0) >= 0) && (category.getParent() == 0)) {
            pref.updateLastCategory(getIntent().getIntExtra(Category.POSITION, 0));
        }

        //if category have image
        if (category.getImage() != null && !category.getImage().equals("")) {
            InputStream ims = null;
            try {
                ims = getAssets().open("category_images/" + category.getImage());

            } catch (IOException e) {
                e.printStackTrace();
            }
            bmpCategory = BitmapFactory.decodeStream(ims);
            try {
                if (ims != null) ims.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            color = colorPrimary;

        }

        // Top-level categories (parent 0) query with a second argument of 1, and child categories
        // with 0.
        if (category.getParent() == 0) {
            postList = dataBaseHelper.getPostsByCategory(category.getId(), 1);
        } else {
            postList = dataBaseHelper.getPostsByCategory(category.getId(), 0);
        }

        // Only test categories make the vote FAB visible here; otherwise it keeps the visibility
        // set in the layout.
        if (category.getTest() == 1) {
            fab.setVisibility(View.VISIBLE);
        }

        // set a post list
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_posts);
        recyclerView.setHasFixedSize(false);

        // The adapter gets the same postList reference, and its long-click handler edits that list
        // in place.
        postsRecyclerViewAdapter = new PostsRecyclerViewAdapter(postList, category, bmpCategory);
        recyclerView.setAdapter(postsRecyclerViewAdapter);

        // Span count 1 gives a single column, and the header flag is set to match the adapter's
        // row at position 0.
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(this, 1, postList);
        layoutManager.displayHeader(true);

        recyclerView.setLayoutManager(layoutManager);

        // Appending "" turns a null title into the text "null" instead of passing null to the
        // toolbar.
        toolbar.setTitle(category.getTitle() + "");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForAll.goToCategories(PostsActivity.this, category);
            }
        });


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because fab and floatingActionButton are the same view, this check passes on
                // every fab click.
                if (v == floatingActionButton) {
                    final Dialog myDialog = new Dialog(PostsActivity.this);
                    myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    myDialog.setContentView(R.layout.dialog_vote);
                    final TextView tvDialogTitle = (TextView) myDialog.findViewById(R.id.tvDialogTitle);
                    final Button btnExit = (Button) myDialog.findViewById(R.id.btnExit);
                    final Button btnConfirm = (Button) myDialog.findViewById(R.id.btnConfirm);
                    // vote_message is a format string and takes the app name as its argument.
                    tvDialogTitle.setText(String.format(PostsActivity.this.getString(R.string.vote_message), PostsActivity.this.getString(R.string.app_name)));
                    btnExit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            myDialog.dismiss();
                        }
                    });

                    btnConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent market = new Intent(Intent.ACTION_VIEW);
                            market.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.jalbevik.mkokstad"));
                            // Starts the store page only if some activity can handle the intent,
                            // so startActivity is never called with no handler. Otherwise an error
                            // toast is shown. The dialog is dismissed either way.
                            if (getPackageManager().queryIntentActivities(market, 0).size() > 0) {
                                startActivity(market);
                            } else {
                                Toast.makeText(PostsActivity.this, PostsActivity.this.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                            }
                            myDialog.dismiss();
                        }
                    });

                    myDialog.setCancelable(true);
                    // A transparent window background removes the default dialog frame, so only
                    // what dialog_vote draws is visible.
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    myDialog.show();

                }

            }
        });
        createCount++;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_posts, menu);
        // Both items are hidden each time the menu is created, so the action_fast_info and
        // action_help branches below are not reached from this menu.
        menu.findItem(R.id.action_fast_info).setVisible(false);
        menu.findItem(R.id.action_help).setVisible(false);
        return true;
    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_home:
                ForAll.goToCategories(this, category);
                break;
            case R.id.action_favorites:
                ForAll.goToSearch(this, Post.TYPE_FAVORITE);

                break;

            case R.id.action_fast_info:
                ForAll.goToOther(this);
                break;

            case R.id.action_about:
                ForAll.goToAbout(this);
                break;

            case R.id.action_help:
                ForAll.goToHelp(this);
                break;
        }

        // Even after handling an item, it still defers to super and returns super's result.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Back does not simply finish this screen; it always goes to the categories screen through
     * ForAll with the current category.
     */
    @Override
    public void onBackPressed() {
        ForAll.goToCategories(this, category);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        if (v == ibLegal) {
            // The consent form is shown only when the consent library reports the user as in the
            // EEA or at an unknown location; everyone else gets the gdpr_error toast.
            if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()) {
                showConsentForm();
            } else {
                Toast.makeText(this, getString(R.string.gdpr_error), Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Builds a consent form that offers both personalized and non-personalized ads. form.load()
     * runs asynchronously, and the form is shown from onConsentFormLoaded. That listener reads the
     * form field, which is already assigned because build() returns before load() is called.
     */
    private void showConsentForm() {
        URL privacyUrl = null;
        try {
            // If the URL were malformed, privacyUrl would stay null and would be passed to the
            // builder as it is.
            privacyUrl = new URL("https://privacy-policy.example/");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        form = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        form.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Consent form was closed.
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Consent form error.
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();

        form.load();
    }


    /**
     * Adapter with one header row followed by one row per post. It keeps its own DataBaseHelper,
     * which the long-click handler uses to toggle bookmarks. Row bindings reuse the post and title
     * fields, so those fields always hold whatever the most recent bind wrote.
     */
    public class PostsRecyclerViewAdapter extends RecyclerView.Adapter<PostsRecyclerViewAdapter.ViewHolder> {

        private static final int TYPE_HEADER = 0;
        private static final int TYPE_ADAPTERVIEW = 2;
        private List<Post> postList;
        private DataBaseHelper dataBaseHelper;
        private Category category;
        private Bitmap bmpCategory;
        /**
         * Overwritten on every row bind, so the click handlers re-read postList.get(position - 1)
         * instead of trusting this field, which may by then belong to another row.
         */
        private Post post;
        private String title;
        private int defaultPostBackground;
        private int favoritePostBackground;

        public PostsRecyclerViewAdapter(List<Post> postList, Category category, Bitmap bmpCategory) {
            this.postList = postList;
            dataBaseHelper = new DataBaseHelper(PostsActivity.this);
            this.category = category;
            this.bmpCategory = bmpCategory;

            defaultPostBackground = ContextCompat.getColor(PostsActivity.this, R.color.postBackground);
            favoritePostBackground = ContextCompat.getColor(PostsActivity.this, R.color.postFavoriteBackground);
        }

        @Override
        public int getItemCount() {
            // The +1 is the header. An empty list still gives one row, and the header then shows
            // list_null_message.
            return postList.size() + 1;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            if (holder.getItemViewType() == TYPE_HEADER) {

                holder.tvMessage.setTypeface(tfLight);
                dataBaseHelper.getCountReadPostInCategory(category);

                if (postList.size() == 0) {
                    holder.tvMessage.setText(R.string.list_null_message);
                } else {
                    holder.tvMessage.setText(category.getContent());
                }

                if (bmpCategory != null) {
                    holder.ivCategory.setImageBitmap(bmpCategory);
                }

                // SRC_IN tints the rating bar's progress drawable with postTestRatingBarTint,
                // replacing the drawable's colors while keeping its shape.
                holder.rbTest.getProgressDrawable().setColorFilter(ContextCompat.getColor(PostsActivity.this, R.color.postTestRatingBarTint), PorterDuff.Mode.SRC_IN);

                if (category.getTest() == 1) {
                    holder.rbTest.setVisibility(View.VISIBLE);
                    // Scores appear to be on a 0 to 10 scale and are mapped to stars. With score 7
                    // and 5 stars, 7f / 10 * 5 = 3.5 stars. The float avoids integer division, and
                    // a score of 0 leaves the rating as it was.
                    if (category.getScore() > 0) {
                        float rating =  category.getScore();
                        holder.rbTest.setRating(rating / 10 * holder.rbTest.getNumStars());
                    }
                }

            } else {
                // Non-header rows exist only when postList is non-empty, since getItemCount is
                // size + 1, so this check holds for every row that reaches here.
                if (postList.size() > 0) {
                    holder.tvContent.setTypeface(tfLight);
                    holder.tvTitle.setTypeface(tfBold);
                    // Adapter position 1 is list index 0, because position 0 is taken by the
                    // header.
                    post = postList.get(position - 1);
                    holder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is captured when the row is bound. notifyDataSetChanged
                            // rebinds every row, which refreshes the captured values after the
                            // long-click change.
                            post = postList.get(position - 1);
                            ForAll.goToContent(PostsActivity.this, post);
                        }
                    });


                    // Toggles the bookmark in the database, mirrors it on the in-memory post, and
                    // rebinds all rows so ivBookmark updates. Returning true consumes the long
                    // press, so the normal click does not also open the post.
                    holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            post = postList.get(position - 1);
                            dataBaseHelper.addOrRemovePostBookmark(post);

                            // The in-memory flip turns 0 into 1 and any other value into 0.
                            if (post.getBookmark() == 0) {
                                post.setBookmark(1);
                            } else {
                                post.setBookmark(0);
                            }
                            postList.set(position - 1, post);
                            postsRecyclerViewAdapter.notifyDataSetChanged();
                            return true;
                        }
                    });


                    // Preview text: HTML posts are converted to plain text first, then cut to 50
                    // characters plus " ...". A 60-character text shows its first 50 characters
                    // and " ...". A post with no content falls back to the category's content and
                    // hides the text icon.
                    if (post.getContent() != null && !post.getContent().equals("")) {

                        holder.ivText.setVisibility(View.VISIBLE);
                        if (post.getIshtml() == 1) {
                            String text = Html.fromHtml(post.getContent()).toString();
                            holder.tvContent.setText(text.length() > 50 ? text.substring(0, 50) + " ..." : text);
                        } else {
                            holder.tvContent.setText(post.getContent().length() > 50 ? post.getContent().substring(0, 50) + " ..." : post.getContent() + "");
                        }
                    } else {
                        holder.tvContent.setText(category.getContent().length() > 50 ? category.getContent().substring(0, 50) + " ..." : category.getContent() + "");
                        holder.ivText.setVisibility(View.GONE);
                    }

                    String filePath;


                    // The image comes from the post's own thumbnail, or else from the category
                    // thumbnail. The small image icon is shown only when the post has its own
                    // thumbnail.
                    if (post.getThumbnail() != null && !post.getThumbnail().equals("")) {
                        holder.ivImage.setVisibility(View.VISIBLE);
                        filePath = "post_thumbnail/" + post.getThumbnail();
                    } else {
                        holder.ivImage.setVisibility(View.GONE);
                        filePath = "category_thumbnail/" + category.getThumbnail();
                    }

                    Picasso.with(PostsActivity.this).load("file:///android_asset/" + filePath).into(holder.ivPost);
                    title = post.getTitle();
                    // Title fallback: the post's plain-text content cut to 32 characters plus "
                    // ...", or the no_title string when there is no content either.
                    if (title == null || title.equals("")) {

                        if (post.getContent() != null && !post.getContent().equals("")) {
                            if (post.getIshtml() == 1) {
                                String titleTxt = Html.fromHtml(post.getContent()).toString();
                                title = titleTxt.length() > 32 ? titleTxt.substring(0, 32) + " ..." : titleTxt;
                            } else {
                                title = post.getContent().length() > 32 ? post.getContent().substring(0, 32) + " ..." : post.getContent() + "";
                            }

                        } else {
                            title = getString(R.string.no_title);
                        }


                    }

                    holder.tvTitle.setText(title);
                    // Every indicator sets both VISIBLE and GONE explicitly, because holders are
                    // recycled. Leaving out one branch would let a row keep the state of the post
                    // it showed before.
                    if (post.getIsread() == 1) {
                        holder.ivRead.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivRead.setVisibility(View.GONE);
                    }

                    // Favorites get postFavoriteBackground and other posts get postBackground;
                    // both are set for the same recycling reason.
                    if (post.getIsfavorite() == 1) {
                        holder.cvPost.setCardBackgroundColor(favoritePostBackground);
                    } else {
                        holder.cvPost.setCardBackgroundColor(defaultPostBackground);
                    }

                    if (post.getAutoplay() == 1) {
                        holder.tvNote.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvNote.setVisibility(View.GONE);
                    }

                    if (post.getBookmark() == 1) {
                        holder.ivBookmark.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivBookmark.setVisibility(View.GONE);
                    }

                    // The YouTube and audio icons appear whenever the matching field is a
                    // non-empty string.
                    if (post.getYoutube() != null && !post.getYoutube().equals("")) {
                        holder.ivYoutube.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivYoutube.setVisibility(View.GONE);
                    }

                    if (post.getAudio() != null && !post.getAudio().equals("")) {
                        holder.ivAudio.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivAudio.setVisibility(View.GONE);
                    }
                }
            }
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) PostsActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView;

            // TYPE_HEADER inflates posts_header, and every other type inflates posts_row.
            if (viewType == TYPE_HEADER) {
                rowView = inflater.inflate(R.layout.posts_header, parent, false);
            } else {
                rowView = inflater.inflate(R.layout.posts_row, parent, false);
            }

            return new ViewHolder(rowView);
        }


        @Override
        public int getItemViewType(int position) {
            // Only position 0 is the header; every other position is reported as TYPE_ADAPTERVIEW.
            if (position == 0)
                return TYPE_HEADER;

            return TYPE_ADAPTERVIEW;
        }


        /**
         * One holder class serves both layouts, so it looks up every id in either one, and
         * findViewById returns null for views the current layout lacks. Header binding uses only
         * tvMessage, ivCategory and rbTest, and row binding uses only the remaining views.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private View rootView;
            private ImageView ivCategory, ivRead, ivPost, ivBookmark, ivImage, ivText, ivAudio, ivYoutube;
            private RatingBar rbTest;
            private TextView tvNote, tvTitle, tvContent, tvMessage;
            private CardView cvCategory, cvPost;

            public ViewHolder(View rootView) {
                super(rootView);
                this.rootView = rootView;
                this.ivCategory = (ImageView) rootView.findViewById(R.id.iv_category);
                this.ivBookmark = (ImageView) rootView.findViewById(R.id.iv_bookmark);
                this.ivImage = (ImageView) rootView.findViewById(R.id.iv_image);
                this.ivText = (ImageView) rootView.findViewById(R.id.iv_text);
                this.ivAudio = (ImageView) rootView.findViewById(R.id.iv_audio);
                this.ivYoutube = (ImageView) rootView.findViewById(R.id.iv_youtube);
                this.tvNote = (TextView) rootView.findViewById(R.id.tv_note);
                this.tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
                this.tvContent = (TextView) rootView.findViewById(R.id.tv_content);
                this.tvMessage = (TextView) rootView.findViewById(R.id.tv_message);
                this.ivRead = (ImageView) rootView.findViewById(R.id.iv_read);
                this.ivPost = (ImageView) rootView.findViewById(R.id.iv_post);
                this.cvCategory = (CardView) rootView.findViewById(R.id.cv_category);
                this.cvPost = (CardView) rootView.findViewById(R.id.cv_post);
                this.rbTest = (RatingBar) rootView.findViewById(R.id.rb_test);
            }
        }
    }


}
