/*
 * Shows the app's category grid, either the top-level list or the children of one parent category,
 * and sends a tapped category to the screen that fits its flags. The list comes from
 * DataBaseHelper and is shown through the inner adapter, which wraps it with a header row and a
 * footer row; refreshRV rebuilds both adapter and layout manager whenever the list changes. Shared
 * state ties the parts together: inParent decides what Back does, prefLastCategory marks and
 * restores the last opened category, and mIsButtonPressed, createCount and ForAll.incPub gate
 * interstitial ads. onCreate also starts the ad consent check, the vote dialog button and, from
 * Marshmallow on, the storage permission request.
 */
package com.jalbevik.mkokstad;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.jalbevik.mkokstad.adapters.MyGridLayoutManager;
import com.jalbevik.mkokstad.db.DataBaseHelper;
import com.jalbevik.mkokstad.models.Category;
import com.jalbevik.mkokstad.models.Post;
import com.jalbevik.mkokstad.models.Quote;
import com.jalbevik.mkokstad.utils.FBAdsHelper;
import com.jalbevik.mkokstad.utils.ForAll;
import com.jalbevik.mkokstad.utils.Setting_preference;
import com.squareup.picasso.Picasso;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoriesActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Static, so it counts creations of this screen across instances for the life of the process;
     * onCreate reads it before incrementing, so the very first creation sees 0.
     */
    private static int createCount = 0;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to recognise
     * that reply.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    private DrawerLayout drawer;
    private FloatingActionButton floatingActionButton;
    private RecyclerView recyclerView;
    private List<Category> categoriesList;
    private Toolbar toolbar;
    private Typeface tfBold;
    private Typeface tfLight;
    private ActionBarDrawerToggle toggle;
    private NavigationView navigationView;
    private DataBaseHelper dataBaseHelper;
    private CategoriesRecyclerViewAdapter categoriesRecyclerViewAdapter;
    private FloatingActionButton fab;
    private Snackbar snackbar;
    /**
     * Index into the top-level list, not an adapter position; the adapter adds 1 for the header
     * row when comparing it.
     */
    private int prefLastCategory;
    private MyGridLayoutManager layoutManager;
    private Setting_preference pref;
    private Quote quote = new Quote();
    /**
     * True while a parent's children are shown; onBackPressed uses it to return to the top-level
     * list instead of leaving.
     */
    private boolean inParent = false;

    /**
     * Kept in a field because the listener built with it must call show() on the same form once
     * loading finishes.
     */
    private ConsentForm form;

    Context context;
    private InterstitialAd interstitialFacebook;

    /**
     * Shared by onCreate and the item click handler; once it is true, the click handler's
     * every-third-click branch navigates instead of only setting the flag.
     */
    private boolean mIsButtonPressed = false;
    RelativeLayout rlAds;

    /**
     * Swaps in the children of the given category with three columns and its title in the toolbar;
     * it assumes the category is non-null.
     */
    private void refreshCategoriesByParent(Category category) {
        categoriesList = dataBaseHelper.getCategoriesByParent(category.getId());
        setTitle("" + category.getTitle());
        refreshRV(3);
        inParent = true;
    }

    /**
     * Returns to the top-level list in one column and scrolls to the last opened category;
     * scrollToPosition must come after refreshRV, because refreshRV replaces layoutManager.
     */
    private void refreshCategoriesInHome() {
        categoriesList = dataBaseHelper.getCategories();
        setTitle(getString(R.string.app_name));
        refreshRV(1);
        inParent = false;
        layoutManager.scrollToPosition(prefLastCategory);
    }

    /**
     * A new adapter and a new MyGridLayoutManager are built on every call, because both hold the
     * current categoriesList; the manager is also given that list, with header and footer enabled
     * to match the adapter's extra rows.
     */
    private void refreshRV(int SpanCount) {
        categoriesRecyclerViewAdapter = new CategoriesRecyclerViewAdapter(categoriesList);
        recyclerView.setAdapter(categoriesRecyclerViewAdapter);
        layoutManager = new MyGridLayoutManager(this, SpanCount, categoriesList);
        layoutManager.displayHeader(true);
        layoutManager.displayFooter(true);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.categories_activity);
        // Both typefaces are loaded from the same asset file, so bold and light text render with
        // the same font.
        tfBold = Typeface.createFromAsset(getAssets(), "fonts/ZahraBold.otf");
        tfLight = Typeface.createFromAsset(getAssets(), "fonts/ZahraBold.otf");
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        context = this;

        // The consent form is only shown when the request location is in the EEA or unknown and no
        // consent has been recorded yet.
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        if (consentInformation.isRequestLocationInEeaOrUnknown() && consentInformation.getConsentStatus() == ConsentStatus.UNKNOWN) {
            showConsentForm();
        }
        setSupportActionBar(toolbar);
        rlAds = (RelativeLayout) findViewById(R.id.adView);
        // Show an interstitial on every sixth creation of this screen
        if (createCount % 6 == 0) {

            // mIsButtonPressed is false on a fresh instance, so this check passes whenever the
            // counter condition does; setting it here also changes how the first item clicks
            // behave.
            if (mIsButtonPressed == false) {
                mIsButtonPressed = true;
                FBAdsHelper.showInterstitialFacebook(context, getString(R.string.fb_interstitial));
            }
        }

        floatingActionButton = (FloatingActionButton) findViewById(R.id.fabRead);
        pref = new Setting_preference(this);

        prefLastCategory = pref.getLastCategory();

        // Same view id as floatingActionButton, so both fields hold one button, and the click
        // handler's view == floatingActionButton test is true for taps on it.
        fab = (FloatingActionButton) findViewById(R.id.fabRead);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.getMenu().removeItem(R.id.nav_help);
        navigationView.getMenu().removeItem(R.id.nav_fast_info);

        // Must exist before either refresh call below, which read categories from it.
        dataBaseHelper = new DataBaseHelper(this);

        // A non-zero Category.ID extra opens that parent's children directly; the default 0 means
        // no extra and shows the top-level list.
        if (getIntent().getIntExtra(Category.ID, 0) != 0)
            refreshCategoriesByParent(dataBaseHelper.getCategoryById(getIntent().getIntExtra(Category.ID, 0)));
        else {
            refreshCategoriesInHome();
        }
        recyclerView.setHasFixedSize(false);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == floatingActionButton) {
                    // Builds the vote dialog by hand: no title bar, the dialog_vote layout, and
                    // the app name formatted into the message.
                    final Dialog myDialog = new Dialog(CategoriesActivity.this);
                    myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    myDialog.setContentView(R.layout.dialog_vote);
                    TextView title = (TextView) myDialog.findViewById(R.id.tvDialogTitle);
                    Button btnExit = (Button) myDialog.findViewById(R.id.btnExit);
                    Button btnConfirm = (Button) myDialog.findViewById(R.id.btnConfirm);

                    title.setText(String.format(getString(R.string.vote_message), getString(R.string.app_name)));

                    btnExit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            myDialog.dismiss();
                        }
                    });
                    btnConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.jalbevik.mkokstad"));
                            // Starts the store page only when some activity can handle the view
                            // intent, so a device without a handler does not throw; the dialog is
                            // dismissed either way.
                            if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                                startActivity(intent);
                            }
                            myDialog.dismiss();
                        }
                    });

                    myDialog.setCancelable(true);
                    // A transparent window background lets the layout's own shape show instead of
                    // the default dialog frame.
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    myDialog.show();
                }
            }
        });
        // Created once with no text and kept in a field; it is not shown here.
        snackbar = Snackbar.make(recyclerView, null, Snackbar.LENGTH_LONG);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //Marshmallow
            permissionList();
        }

        // Incremented last, so the ad check above uses the count of earlier creations: 0, 6, 12
        // and so on trigger it.
        createCount++;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
                // The map starts with storage marked as granted, then each returned permission
                // overwrites its entry with the real result; with an empty result array the
                // initial entry stays.
                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void permissionList() {
        // permissionsList collects permissions to request, while permissionsNeeded collects
        // readable names used only in the explanation message.
        List<String> permissionsNeeded = new ArrayList<>();
        final List<String> permissionsList = new ArrayList<>();

        // addPermission returns false only when storage is not granted and no rationale should be
        // shown; only in that case is the name added and the explanation dialog used.
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("Write Storage");
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                // Need Rationale
                String message = getString(R.string.you_need_to_grant_access_to) + permissionsNeeded.get(0);
                for (int i = 1; i < permissionsNeeded.size(); i++)
                    message = message + ", " + permissionsNeeded.get(i);
                showMessageOKCancel(message + "\n" + getString(R.string.message_you_need_to_grant_access_to),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The request is made only when the user taps OK; Cancel closes
                                // the dialog and nothing is requested.
                                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                            }
                        });
                return;
            }
            // Reached when a permission is missing but addPermission returned true, which requests
            // it straight away without the explanation dialog.
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                    REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            return;
        }
    }

    /**
     * Plain two-button dialog; the negative button has no listener, so Cancel only closes it.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(CategoriesActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(List<String> permissionsList, String permission) {
        // A granted permission leaves the list unchanged and returns true; a missing one is always
        // added, and the result then follows shouldShowRequestPermissionRationale.
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {

        // Back closes an open drawer first, then returns from a parent's children to the top
        // level, and only after that leaves the screen.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (inParent) {
            refreshCategoriesInHome();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_categories, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // Connects the search field to the activity's searchable configuration so a submitted
        // query goes to the search handler registered for this component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint(getString(R.string.search_hint));
        // These three items are hidden here, so their cases in onOptionsItemSelected only run if
        // the items are made visible again elsewhere.
        menu.findItem(R.id.action_fast_info).setVisible(false);
        menu.findItem(R.id.action_help).setVisible(false);
        menu.findItem(R.id.action_crypt).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each case opens another screen or a share sheet through ForAll; unknown ids fall through
        // to the superclass result, which is also returned after a handled item.
        switch (item.getItemId()) {
            case R.id.action_favorites: {
                ForAll.goToSearch(this, Post.TYPE_FAVORITE);
            }
            break;
            case R.id.action_fast_info: {
                ForAll.goToOther(this);
            }
            break;
            case R.id.action_about: {
                ForAll.goToAbout(this);
            }
            break;
            case R.id.action_share: {
                // The shared text is the formatted app message followed by a space and the store
                // page address.
                ForAll.share(this, String.format(getString(R.string.shar_this_app), getString(R.string.app_name)) + " " +
                        "https://play.google.com/store/apps/details?id=com.jalbevik.mkokstad");
            }
            break;
            case R.id.action_help: {
                ForAll.goToHelp(this);
            }
            break;
            case R.id.action_crypt: {
                ForAll.goToCrypt(this);
            }
            break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each id opens its screen through ForAll; the drawer is closed afterwards for every item,
        // handled or not, and true keeps the item selected.
        if (id == R.id.nav_favorite) {
            ForAll.goToSearch(this, Post.TYPE_FAVORITE);

        } else if (id == R.id.nav_search) {
            ForAll.goToSearch(this, Post.TYPE_SEARCH);

        } else if (id == R.id.nav_fast_info) {
            ForAll.goToOther(this);

        } else if (id == R.id.nav_about) {
            ForAll.goToAbout(this);
        } else if (id == R.id.nav_send) {
            ForAll.share(this, String.format(getString(R.string.shar_this_app), getString(R.string.app_name)) + " " +
                    "https://play.google.com/store/apps/details?id=com.jalbevik.mkokstad");

        } else if (id == R.id.nav_help) {
            ForAll.goToHelp(this);
        } else if (id == R.id.nav_other_apps) {
            ForAll.goToOtherApps(this);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void showConsentForm() {
        // If the address cannot be parsed, privacyUrl stays null and is passed to the builder as
        // it is.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://privacy-policy.example/");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Both personalised and non-personalised choices are offered; the form is only shown from
        // onConsentFormLoaded, so it appears after load() finishes and not when it is built.
        form = new ConsentForm.Builder(CategoriesActivity.this, privacyUrl)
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

        // Starts the asynchronous load that later triggers onConsentFormLoaded.
        form.load();

    }

    /**
     * Adapter positions are laid out as header at 0, categories at 1 through size, and footer at
     * size + 1; with 5 categories there are 7 rows and position 3 shows categoryList.get(2).
     */
    public class CategoriesRecyclerViewAdapter extends RecyclerView.Adapter<CategoriesRecyclerViewAdapter.ViewHolder> {
        private final List<Category> categoryList;
        private final int TYPE_HEADER = 0;
        private final int TYPE_FOOTER = 1;
        private final int TYPE_ADAPTERVIEW = 2;
        private Animation shake;
        /**
         * One field shared by every bind and click, so each click handler reloads it from the list
         * by position rather than relying on the last bind.
         */
        private Category category;
        /**
         * A separate helper from the activity's, used here to count read posts while binding rows.
         */
        private DataBaseHelper dataBaseHelper;
        /**
         * color and colorPrimary are set but not read in the binding code; the two background
         * colours tell ordinary and parent categories apart.
         */
        private int colorPrimary, color, darkColor, defaultCategoryBackground, categoryParentBackground;

        public CategoriesRecyclerViewAdapter(List<Category> list) {
            categoryList = list;
            shake = AnimationUtils.loadAnimation(CategoriesActivity.this, R.anim.shake_horizontal);
            dataBaseHelper = new DataBaseHelper(CategoriesActivity.this);
            colorPrimary = ContextCompat.getColor(CategoriesActivity.this, R.color.colorPrimary);
            color = colorPrimary;
            defaultCategoryBackground = ContextCompat.getColor(CategoriesActivity.this, R.color.categoryDefaultBackground);
            categoryParentBackground = ContextCompat.getColor(CategoriesActivity.this, R.color.categoryParentBackground);

        }

        /**
         * One holder type serves all three layouts; views missing from the inflated layout come
         * back null, so only the fields for that row type may be used.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            private RelativeLayout rlCategory;
            private TextView tvTitle;
            private TextView tvNumber;
            private TextView tvQuote;
            private TextView tvAuthor;
            private ImageView ivImage;
            private ImageView ivRead;
            private ProgressBar pbRead;
            private RatingBar rbTest;
            private TextView tvFooter;
            private View rootView;
            private ImageView ivBookmark;
            private CardView cvCategory;

            /**
             * Looks up every possible view up front; header, footer and category rows each use a
             * different subset.
             */
            public ViewHolder(final View view) {
                super(view);
                rootView = view;
                pbRead = (ProgressBar) view.findViewById(R.id.pb_read);
                ivBookmark = (ImageView) view.findViewById(R.id.iv_bookmark);

                ivImage = (ImageView) view.findViewById(R.id.iv_image);
                ivRead = (ImageView) view.findViewById(R.id.iv_read);
                tvTitle = (TextView) view.findViewById(R.id.tv_title);
                tvNumber = (TextView) view.findViewById(R.id.tv_number);
                tvQuote = (TextView) view.findViewById(R.id.tv_quote);
                tvAuthor = (TextView) view.findViewById(R.id.tv_author);
                rbTest = (RatingBar) view.findViewById(R.id.rb_test);
                tvFooter = (TextView) view.findViewById(R.id.tv_footer);
                cvCategory = (CardView) view.findViewById(R.id.cvCategory);
                rlCategory = (RelativeLayout) view.findViewById(R.id.rl_contenair);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Position size + 1 is the footer: for an empty list, position 0 is the header and
            // position 1 the footer.
            if (position == 0)
                return TYPE_HEADER;
            else if (position == (categoryList.size() + 1))
                return TYPE_FOOTER;
            else
                return TYPE_ADAPTERVIEW;
        }

        @Override
        public int getItemCount() {
            // One header row and one footer row around the categories
            return (categoryList.size() + 2);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = null;
            // Picks the layout from the view type returned by getItemViewType, so the same holder
            // class can serve all three row kinds.
            LayoutInflater vi = (LayoutInflater) CategoriesActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (viewType == TYPE_HEADER) {
                v = vi.inflate(R.layout.categories_header, parent, false);
            } else if (viewType == TYPE_FOOTER) {
                v = vi.inflate(R.layout.categories_footer, parent, false);
            } else {
                v = vi.inflate(R.layout.categories_row, parent, false);
            }
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {


            // The header shows a fixed message and hides the author line; the footer only gets its
            // typeface.
            if (holder.getItemViewType() == TYPE_HEADER) {

                holder.tvQuote.setTypeface(tfLight);
                holder.tvAuthor.setTypeface(tfLight);
                holder.tvQuote.setText(getString(R.string.categories_message_header));
                holder.tvAuthor.setVisibility(View.GONE);

            } else if (holder.getItemViewType() == TYPE_FOOTER) {
                holder.tvFooter.setTypeface(tfBold);
            } else {
                // Category rows are only bound when the list has entries; position 1 maps to index
                // 0.
                if (categoryList.size() > 0) {
                    // Progress bar and rating bar are tinted on every bind, since recycled holders
                    // arrive with whatever drawable state they last had.
                    holder.pbRead.getProgressDrawable().setColorFilter(ContextCompat.getColor(CategoriesActivity.this,
                            R.color.categoryReadPostProgressBar), PorterDuff.Mode.SRC_IN);
                    holder.rbTest.getProgressDrawable().setColorFilter(ContextCompat.getColor(CategoriesActivity.this,
                            R.color.categoryTestRatingBarTint), PorterDuff.Mode.SRC_IN);

                    holder.tvNumber.setTypeface(tfLight);
                    holder.tvTitle.setTypeface(tfBold);

                    category = categoryList.get(position - 1);

                    // Thumbnails are loaded from the app's assets folder; a null or empty name
                    // falls back to the placeholder background, and a recycled holder's pending
                    // load and picture are dropped.
                    if (category.getThumbnail() != null && !category.getThumbnail().equals(""))
                        Picasso
                                .with(CategoriesActivity.this)
                                .load("file:///android_asset/category_thumbnail/" + category.getThumbnail())
                                .fit()
                                .centerCrop()
                                .into(holder.ivImage);
                    else {
                        Picasso.with(CategoriesActivity.this).cancelRequest(holder.ivImage);
                        holder.ivImage.setImageDrawable(null);
                        holder.ivImage
                                .setBackgroundResource(R.drawable.no_image_available);
                    }

                    holder.tvTitle.setText(category.getTitle());
                    // Categories flagged as direct games show a game label instead of the post
                    // count.
                    if (category.getDirectgame() == 1)
                        holder.tvNumber.setText("( " + getString(R.string.game_note) + " )");
                    else
                        holder.tvNumber.setText("( " + category.getCountAll() + " " + getString(R.string.post) + " )");

                    // Parent categories get a bookmark icon, a different card colour and a
                    // "parent" line placed before the text set just above, which is why the count
                    // must be written first.
                    if (category.getIsmain() == 0) {
                        holder.ivBookmark.setVisibility(View.GONE);
                        holder.cvCategory.setCardBackgroundColor(defaultCategoryBackground);
                    } else {
                        holder.ivBookmark.setVisibility(View.VISIBLE);
                        holder.cvCategory.setCardBackgroundColor(categoryParentBackground);
                        holder.tvNumber.setText(getString(R.string.parent) + "\n" + holder.tvNumber.getText());
                    }

                    if (category.getTest() == 1) {
                        holder.rbTest.setVisibility(View.VISIBLE);
                        // Scores are on a 0 to 10 scale mapped onto the bar's stars: a score of 7
                        // with 5 stars gives a rating of 3.5.
                        if (category.getScore() > 0) {
                            float score = category.getScore();
                            float rating = (score / 10) * holder.rbTest.getNumStars();
                            holder.rbTest.setRating(rating);
                        } else
                            holder.rbTest.setRating(0);
                    } else
                        holder.rbTest.setVisibility(View.INVISIBLE);

                    // A negative count from the database is clamped to 0 before it is used as
                    // progress.
                    int progress = dataBaseHelper.getCountReadPostInCategory(category);
                    progress = progress < 0 ? 0 : progress;
                    holder.pbRead.setMax(category.getCountAll());
                    holder.pbRead.setProgress(progress);
                    // The read mark appears when every post is read, for example 12 of 12; a
                    // category with 0 posts and 0 read also shows it.
                    if (category.getCountAll() - progress == 0)
                        holder.ivRead.setVisibility(View.VISIBLE);
                    else
                        holder.ivRead.setVisibility(View.GONE);

                    // Shakes the title of the last opened top-level category; the +1 skips the
                    // header row, so prefLastCategory 2 matches position 3.
                    if ((prefLastCategory + 1) == position && category.getParent() == 0)
                        holder.tvTitle.startAnimation(shake);
                    else
                        holder.tvTitle.setAnimation(null);

                    // The click handler reads position captured at bind time and reloads the
                    // category from the list, since the shared category field may hold another row
                    // by the time it runs.
                    holder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            category = categoryList.get(position - 1);

                            // An interstitial is requested on every click before any navigation
                            // decision is made.
                            FBAdsHelper.showInterstitialFacebook(context, getString(R.string.fb_interstitial));

                            // ForAll.incPub counts clicks; when it is a multiple of 3 and
                            // mIsButtonPressed is still false, the click only sets the flag and
                            // opens nothing, while later such clicks navigate as usual.
                            if (ForAll.incPub % 3 == 0) {
                                if (mIsButtonPressed == false) {
                                    mIsButtonPressed = true;
                                } else {

                                    // Parent categories stay on this screen and show their
                                    // children, remembering the index so the home list can scroll
                                    // back to it.
                                    if (category.getIsmain() == 1) {
                                        refreshCategoriesByParent(category);
                                        pref.updateLastCategory(position - 1);
                                        prefLastCategory = position - 1;
                                    } else {
                                        // Direct games and ringtone categories go to their own
                                        // screens and store a top-level one as the last category;
                                        // other categories go to their posts, with the index passed
                                        // along instead of stored here.
                                        if (category.getDirectgame() == 1) {
                                            if (category.getParent() == 0)
                                                pref.updateLastCategory(position - 1);
                                            ForAll.goToTest(CategoriesActivity.this, category);
                                        } else if (category.getDirectringtones() == 1) {
                                            if (category.getParent() == 0)
                                                pref.updateLastCategory(position - 1);
                                            ForAll.goToRingtones(CategoriesActivity.this, category);
                                        } else {
                                            ForAll.goToPostsByCategory(CategoriesActivity.this, category, position - 1);
                                        }
                                    }

                                }

                            } else {
                                if (category.getIsmain() == 1) {
                                    refreshCategoriesByParent(category);
                                    pref.updateLastCategory(position - 1);
                                    prefLastCategory = position - 1;
                                } else {
                                    if (category.getDirectgame() == 1) {
                                        if (category.getParent() == 0)
                                            pref.updateLastCategory(position - 1);
                                        ForAll.goToTest(CategoriesActivity.this, category);

                                    } else if (category.getDirectringtones() == 1) {
                                        if (category.getParent() == 0)
                                            pref.updateLastCategory(position - 1);
                                        ForAll.goToRingtones(CategoriesActivity.this, category);
                                    } else {
                                        ForAll.goToPostsByCategory(CategoriesActivity.this, category, position - 1);
                                    }
                                }
                            }
                            // Incremented after every click, whichever branch ran, so the
                            // multiple-of-3 check applies to the next click.
                            ForAll.incPub++;
                        }
                    });
                }
            }
        }


    }
}
