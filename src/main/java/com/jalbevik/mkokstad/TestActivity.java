/*
 * Runs a timed multiple-choice quiz for one category. onCreate loads the category and its tests
 * from the database, styles the screen and shows the first question through getQuestion. Each
 * question gets its own 59-second MyCounter. onClick compares the tapped button's tag with the
 * test's answer, or with both answers when a second one is set. A correct pick advances
 * currentQuestion, which also serves as the score, and nextQuestion posts the next question after
 * a short delay. A wrong pick freezes the buttons and reveals the help text; leaving by back, the
 * toolbar, a timeout or the end of the test goes through backToCategory, and replay through
 * goToTest, both of which store the score and call stopPlayer first.
 */
package com.jalbevik.mkokstad;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalbevik.mkokstad.db.DataBaseHelper;
import com.jalbevik.mkokstad.models.Category;
import com.jalbevik.mkokstad.models.Post;
import com.jalbevik.mkokstad.models.Test;
import com.jalbevik.mkokstad.utils.FBAdsHelper;
import com.jalbevik.mkokstad.utils.ForAll;
import com.jalbevik.mkokstad.utils.Setting_preference;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * One onClick serves replay, back and the four choice buttons. A choice button is any view that is
 * neither replay nor back, and its tag string is compared with the test's answer strings "1" to
 * "4".
 */
public class TestActivity extends AppCompatActivity implements View.OnClickListener {
    private RatingBar rbTest;
    private Toolbar toolbar;

    private Button bReplay;
    private Button bBack;
    private LinearLayout llBack;
    private Button bChoise1;
    private Button bChoise2;
    private Button bChoise3;
    private Button bChoise4;
    private TextView tvQuestion;
    private TextView tvTitleQuestion;
    private TextView tvResponse;
    private TextView tvTitleResponse;
    private ProgressBar pbTimer;
    private CardView cvQuestion;
    private ImageView ivQuestion;
    private ImageView ivPlay;

    //List integer
    private int currentQuestion;
    /**
     * Count of tests loaded for the category. nextQuestion stops at this count or at ten,
     * whichever comes first.
     */
    private int totalQuestions;

    //Activity variables
    private int savedtimer;

    /**
     * Tests of the category. getQuestion indexes this list with currentQuestion, which is both the
     * index of the shown question and the number answered correctly, because it only moves forward
     * on a correct answer.
     */
    private List<Test> testList;

    /**
     * The test on screen. getQuestion sets it, and onClick, answerTrue and answer2True read it.
     */
    private Test test;
    /**
     * Loaded from the intent extra. Its id selects the tests, its image sets the fallback picture
     * and theme, and its score is written when the screen is left.
     */
    private Category category;

    //Colors
    private int colorPrimary;
    /**
     * Assigned only in onCreate's image branch, from colorPrimary. The bravo animation uses it as
     * the flash color of the question card.
     */
    private int color;
    /**
     * Darker shade of color from ForAll.darkColor, used for the status bar, the toolbar title and
     * the rating bar tint.
     */
    private int darkColor;
    //Images
    private Bitmap bmpCategory;

    /**
     * Loaded once in onCreate and played on the question card after the tenth correct answer. Its
     * end listener leaves the screen.
     */
    private Animation animationBravo;

    //Sound
    private MediaPlayer mediaPlayer;

    //DB
    private DataBaseHelper dataBaseHelper;

    //Counter
    private MyCounter timer = null;
    /**
     * Used only for questions with a second answer. It becomes true after the first correct button
     * is tapped, so the next correct tap completes the question, and it is reset to false when
     * that happens.
     */
    private boolean firstAnswerFound = false;

    //Preference
    private Setting_preference pref;
    /**
     * Cached from Setting_preference in onCreate and updated together with it from the menu, so
     * later checks read these fields and not the stored preferences.
     */
    private boolean prefLargeText;
    private boolean prefSound;

    /**
     * Binds views and fonts, loads the category and its tests, then starts the first countdown
     * before the empty-list check. So with no tests the timer still runs and onFinish leaves the
     * screen after 59 seconds.
     */
    @Override
    //Make content visible when open
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity);

        //Load config parm
        Typeface tfBold = Typeface.createFromAsset(getAssets(), "fonts/ZahraBold.otf");
        // Both typefaces are created from the same asset file.
        Typeface tfLight = Typeface.createFromAsset(getAssets(), "fonts/ZahraBold.otf");
        cvQuestion = (CardView) findViewById(R.id.cv_question);
        this.animationBravo = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.bravo);
        this.colorPrimary = ContextCompat.getColor(this, R.color.colorPrimary);
        //Configure view
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        bReplay = (Button) findViewById(R.id.b_replay);
        bBack = (Button) findViewById(R.id.b_back);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        bChoise1 = (Button) findViewById(R.id.b_choise1);
        bChoise2 = (Button) findViewById(R.id.b_choise2);
        bChoise3 = (Button) findViewById(R.id.b_choise3);
        bChoise4 = (Button) findViewById(R.id.b_choise4);
        pbTimer = (ProgressBar) findViewById(R.id.pb_timer);
        tvQuestion = (TextView) findViewById(R.id.tv_question);
        tvResponse = (TextView) findViewById(R.id.tv_response);
        tvTitleQuestion = (TextView) findViewById(R.id.tv_title_question);
        tvTitleResponse = (TextView) findViewById(R.id.tv_title_response);
        rbTest = (RatingBar) findViewById(R.id.rb_test);
        ivPlay = (ImageView) findViewById(R.id.iv_play);
        // Ten stars with a maximum of ten. The rating is set to currentQuestion, so it shows the
        // count of correct answers up to the ten-question limit in onClick.
        rbTest.setNumStars(10);
        rbTest.setMax(10);
        ivQuestion = (ImageView) findViewById(R.id.iv_question);

        //Set font
        tvTitleQuestion.setTypeface(tfBold);
        tvTitleResponse.setTypeface(tfBold);
        tvQuestion.setTypeface(tfLight);
        tvResponse.setTypeface(tfLight);
        bChoise1.setTypeface(tfLight);
        bChoise2.setTypeface(tfLight);
        bChoise3.setTypeface(tfLight);
        bChoise4.setTypeface(tfLight);
        bReplay.setTypeface(tfBold);
        bBack.setTypeface(tfBold);

        //Preferences
        pref = new Setting_preference(this);
        prefLargeText = pref.isLargeText();
        prefSound = pref.getsound();

        //Config
        dataBaseHelper = new DataBaseHelper(this);

        //Get Category
        category = dataBaseHelper.getCategoryById(getIntent().getIntExtra(Category.ID, 0));
        // The category id falls back to 0 when the intent has no Category.ID extra. Its tests fill
        // testList, and the quiz starts at index 0.
        testList = dataBaseHelper.getTestsByCategory(category.getId());
        totalQuestions = testList.size();
        currentQuestion = 0;

        // Seconds per question. The bar's maximum is in milliseconds (59000), so onTick can set it
        // with secondsLeft*1000.
        savedtimer = 59;
        pbTimer.setMax(savedtimer*1000);
        //Timer in 59 seg with 1 seg interval
        timer = new MyCounter(savedtimer *1000, 1000);
        // Covers the first question only. disableClick cancels it, and nextQuestion creates and
        // starts a new counter for each later question.
        timer.start();

        // Question and help text use size 18 in large-text mode and 16 otherwise, the same pair
        // the menu toggle switches between.
        if(prefLargeText){
            tvQuestion.setTextSize(18);
            tvResponse.setTextSize(18);
        }else{
            tvQuestion.setTextSize(16);
            tvResponse.setTextSize(16);
        }

        //Get color
        if (null != category.getImage() && !(category.getImage()).equals("")) {
            // With a category image, its bitmap becomes the fallback for tests that have no image,
            // and the theme colors are applied. If the asset cannot be opened, the stream stays
            // null and the exception is only printed.
            InputStream image = null;
            //Open a InputStream to get file data and copy bytes to it
            try {
                image = getAssets().open("category_images/" + category.getImage());
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.bmpCategory = BitmapFactory.decodeStream(image);
            try {
                if (image != null) image.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The theme color is colorPrimary, not a color read from the image. darkColor is
            // derived from it.
            color = colorPrimary;
            darkColor = ForAll.darkColor(color);
            toolbar.setBackgroundColor(color);
            // setStatusBarColor exists only from Lollipop (API 21), hence the version check.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(darkColor);
            }
            toolbar.setTitleTextColor(darkColor);
            rbTest.getProgressDrawable().setColorFilter(
                    darkColor, PorterDuff.Mode.SRC_IN);
        }else{
            // Without a category image, the rating bar gets the default tint and color and
            // darkColor are never assigned.
            rbTest.getProgressDrawable().setColorFilter(
                    ContextCompat.getColor(this, R.color.testProgressBarTint), PorterDuff.Mode.SRC_IN);
        }
        // The timer bar starts with the normal tint. onTick switches it to the alert tint near the
        // end of the countdown.
        pbTimer.getProgressDrawable().setColorFilter(
                ContextCompat.getColor(TestActivity.this, R.color.testProgressBarTint), PorterDuff.Mode.SRC_IN);
        // With an empty list no question is shown, since testList.get(0) would throw.
        if(totalQuestions > 0) {
            getQuestion(currentQuestion);
        }
        //Listeners
        bReplay.setOnClickListener(this);
        bBack.setOnClickListener(this);

        //icono actionbar
        toolbar.setTitle(""+ category.getTitle());
        // The up icon enabled here is handled by the navigation listener below. Like the back key,
        // it saves the score through backToCategory.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToCategory(category);
            }
        });

       //Facebook Ads
        this.context = this;

        // FBAdsHelper fills this container with a native banner ad, using the placement id from
        // the string resources.
        rlAds = (RelativeLayout)findViewById(R.id.adViewContainer);
        FBAdsHelper.showNativeBannerAdFacebook(context, rlAds,getString(R.string.fb_native_banner));
    }

    /**
     * Both fields are set near the end of onCreate; context is the activity itself.
     */
    RelativeLayout rlAds;
    Context context;

    //Disable click in four button
    private void disableClick(){
        // The countdown is cancelled first, so a timeout cannot fire once the answer is decided.
        // Then all four buttons are greyed and lose their listeners, so further taps do nothing
        // until getQuestion rebinds them.
        timer.cancel();
        bChoise1.setBackgroundResource(R.drawable.button_disabled);
        bChoise2.setBackgroundResource(R.drawable.button_disabled);
        bChoise3.setBackgroundResource(R.drawable.button_disabled);
        bChoise4.setBackgroundResource(R.drawable.button_disabled);
        bChoise1.setOnClickListener(null);
        bChoise2.setOnClickListener(null);
        bChoise3.setOnClickListener(null);
        bChoise4.setOnClickListener(null);
    }

    /**
     * Highlights the button for the first answer. The strings "1" to "4" map to indexes 0 to 3;
     * for example "3" gives 2, and bChoise3 gets button_true. Any other value leaves -1, and no
     * button changes.
     */
    private void answerTrue(){
        int trueResponse = -1;
        switch(test.getAnswer()){
            case "1":
                trueResponse = 0;
                break;
            case "2":
                trueResponse = 1;
                break;
            case "3":
                trueResponse = 2;
                break;
            case "4":
                trueResponse = 3;
                break;
        }
        switch (trueResponse) {
            case 0:
                bChoise1.setBackgroundResource(R.drawable.button_true);
                break;
            case 1:
                bChoise2.setBackgroundResource(R.drawable.button_true);
                break;
            case 2:
                bChoise3.setBackgroundResource(R.drawable.button_true);
                break;
            case 3:
                bChoise4.setBackgroundResource(R.drawable.button_true);
                break;
        }
    }

    /**
     * Same mapping for the second answer. It is called only right after answerTrue on two-answer
     * questions, so both correct buttons end up highlighted.
     */
    private void answer2True(){
        int trueResponse = -1;
        switch(test.getAnswer2()){
            case "1":
                trueResponse = 0;
                break;
            case "2":
                trueResponse = 1;
                break;
            case "3":
                trueResponse = 2;
                break;
            case "4":
                trueResponse = 3;
                break;
        }
        switch (trueResponse) {
            case 0:
                bChoise1.setBackgroundResource(R.drawable.button_true);
                break;
            case 1:
                bChoise2.setBackgroundResource(R.drawable.button_true);
                break;
            case 2:
                bChoise3.setBackgroundResource(R.drawable.button_true);
                break;
            case 3:
                bChoise4.setBackgroundResource(R.drawable.button_true);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Replay and back cancel the countdown before leaving, and both store the current score on
        // the way out.
        if (view == bReplay){
            timer.cancel();
            goToTest(category);
        } else if(view == bBack) {
            timer.cancel();
            backToCategory(category);
        } else{
            Button bSelect;
            bSelect = (Button) view;
            // The tag is compared as a string with getAnswer() and getAnswer2(), so a button
            // matches only if its tag equals one of those strings exactly.
            String valueButton = bSelect.getTag().toString();

            //Answer 2 enabled?
            if (test.getAnswer2() != null && !(test.getAnswer2()).equals("")){ //Yes
                //Update points and next question
                if(test.getAnswer().equals(valueButton) || test.getAnswer2().equals(valueButton)){
                    // Correct tap on a two-answer question. If the other correct button was
                    // already tapped, the question is complete. Until then the countdown keeps
                    // running, since disableClick has not been called yet.
                    if(this.firstAnswerFound){
                        //Disable button to avoid double click
                        disableClick();
                        this.firstAnswerFound = false;
                        // currentQuestion counts correct questions. For example, going from 3 to 4
                        // shows four stars, and the next question shown is index 4.
                        currentQuestion = currentQuestion + 1;
                        rbTest.setRating(currentQuestion);
                        playsound(1);
                        // Ten correct answers end the test no matter how many tests exist. A
                        // shorter list ends in nextQuestion, where currentQuestion reaches
                        // totalQuestions.
                        if (currentQuestion < 10){
                            nextQuestion(100);
                        }else{
                            // Last question: both correct buttons are highlighted, applause plays,
                            // and the card flashes before backToCategory saves a score of 10.
                            answerTrue();
                            answer2True();
                            //bravo animation
                            playsound(5);
                            cvQuestion.setBackgroundColor(color);
                            cvQuestion.startAnimation(this.animationBravo);
                            // The listener is attached to the card's animation right after it
                            // starts. On its end, the card background is restored and the screen
                            // is left.
                            cvQuestion.getAnimation().setAnimationListener(new Animation.AnimationListener() {
                                public void onAnimationEnd(Animation animation) {
                                    cvQuestion.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.testBackground));
                                    backToCategory(category);
                                }
                                public void onAnimationRepeat(Animation animation) {}
                                public void onAnimationStart(Animation animation) {}
                            });
                        }
                    }else{
                        // First of the two correct buttons. Its listener is removed so that
                        // tapping it again cannot count as the second answer.
                        playsound(1);
                        bSelect.setOnClickListener(null);
                        this.firstAnswerFound = true;
                    }
                    // Reached in both correct-tap cases; it marks the tapped button with
                    // button_true.
                    bSelect.setBackgroundResource(R.drawable.button_true);
                } else{
                    // Wrong tap on a two-answer question. The buttons freeze, the help text and
                    // the replay and back row appear, and both correct buttons are shown. The
                    // score stays at the count of earlier correct questions.
                    disableClick();
                    bSelect.setBackgroundResource(R.drawable.button_false);
                    playsound(2);
                    tvResponse.setVisibility(View.VISIBLE);
                    tvTitleResponse.setVisibility(View.VISIBLE);
                    llBack.setVisibility(View.VISIBLE);
                    answerTrue();
                    answer2True();
                }
            } else{ //No
                // Single-answer question: the buttons freeze on any tap before it is checked.
                disableClick();
                if(!test.getAnswer().equals(valueButton)){
                    bSelect.setBackgroundResource(R.drawable.button_false);
                    playsound(2);
                    tvResponse.setVisibility(View.VISIBLE);
                    tvTitleResponse.setVisibility(View.VISIBLE);
                    llBack.setVisibility(View.VISIBLE);
                }else{
                    // Same scoring, ten-question limit and bravo ending as in the two-answer path.
                    currentQuestion = currentQuestion + 1;
                    rbTest.setRating(currentQuestion);
                    playsound(1);
                    if (currentQuestion < 10){
                        nextQuestion(100);
                    }else{
                        //bravo animation
                        playsound(5);
                        cvQuestion.setBackgroundColor(color);
                        cvQuestion.startAnimation(this.animationBravo);
                        cvQuestion.getAnimation().setAnimationListener(new Animation.AnimationListener() {
                            public void onAnimationEnd(Animation animation) {
                                cvQuestion.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.testBackground));
                                backToCategory(category);
                            }
                            public void onAnimationRepeat(Animation animation) {}
                            public void onAnimationStart(Animation animation) {}
                        });
                    }
                }
                // Runs after both right and wrong taps, so the correct button is always shown.
                answerTrue();
            }
        }
    }

    /**
     * Goes through backToCategory and not the default back handling, so the score is stored first.
     */
    @Override
    public void onBackPressed() {
        backToCategory(category);
    }

    @Override
    protected void onDestroy() {
        // A screen left by any way stops its countdown and releases the question player.
        stopPlayer();
        super.onDestroy();
    }

    //Create menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The sound icon mirrors prefSound. The fast-info and help entries are hidden, though
        // onOptionsItemSelected still has cases for them.
        getMenuInflater().inflate(R.menu.menu_test, menu);

        //Get item to change icon
        MenuItem item = menu.findItem(R.id.action_sound);

        if (!prefSound) {
            item.setIcon(R.drawable.ic_volume_off_24dp);
        } else {
            item.setIcon(R.drawable.ic_volume_up_24dp);
        }

        menu.findItem(R.id.action_fast_info).setVisible(false);
        menu.findItem(R.id.action_help).setVisible(false);
        return true;
    }

    //Option menu actions
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Entries that open another screen call stopPlayer first, so the countdown and question
        // audio stop. Unlike backToCategory, these entries do not store a score.
        switch (item.getItemId()) {
            case R.id.action_favorites:
                stopPlayer();
                ForAll.goToSearch(this, Post.TYPE_FAVORITE);
                break;
            case R.id.action_home:
                stopPlayer();
                ForAll.goToCategories(this, null);
                break;
            case R.id.action_format:
                //Toggle large text
                if (prefLargeText) {
                    pref.updateLargeText(false);
                    prefLargeText = false;
                    tvQuestion.setTextSize(16);
                    tvResponse.setTextSize(16);
                } else {
                    pref.updateLargeText(true);
                    prefLargeText = true;
                    tvQuestion.setTextSize(18);
                    tvResponse.setTextSize(18);
                }
                break;
            case R.id.action_sound:
                // The toggle flips prefSound and its icon, then saves it. Running timers and later
                // sounds follow the new value, because onTick and playsound read the field each
                // time.
                if (!prefSound) {
                    prefSound = true;
                    item.setIcon(R.drawable.ic_volume_up_24dp);
                } else {
                    prefSound = false;
                    item.setIcon(R.drawable.ic_volume_off_24dp);
                }
                pref.updatesound(prefSound);
                break;
            case R.id.action_fast_info:
                stopPlayer();
                ForAll.goToOther(this);
                break;
            case R.id.action_help:
                stopPlayer();
                ForAll.goToHelp(this);
                break;
            case R.id.action_about:
                stopPlayer();
                ForAll.goToAbout(this);
                break;
            default:
                break;
        }
        // The superclass result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Get question info
     * @param currentQuestion current question
     */
    private void getQuestion(int currentQuestion){
        // Binds the test at the given index. The parameter shadows the field and is always passed
        // currentQuestion.
        this.test = testList.get(currentQuestion);

        // An empty choice shows "-", is greyed and has no listener, so it cannot be picked. A
        // filled choice gets this activity as listener and the standard background, which also
        // undoes disableClick from the previous question.
        if (test.getChoise1() == null || (test.getChoise1()).equals("")){
            bChoise1.setOnClickListener(null);
            bChoise1.setText("-");
            bChoise1.setBackgroundResource(R.drawable.button_disabled);
        } else{
            bChoise1.setOnClickListener(this);
            bChoise1.setText(test.getChoise1());
            bChoise1.setBackgroundResource(R.drawable.button_standard);
        }
        if (test.getChoise2() == null || (test.getChoise2()).equals("")){
            bChoise2.setOnClickListener(null);
            bChoise2.setText("-");
            bChoise2.setBackgroundResource(R.drawable.button_disabled);
        } else{
            bChoise2.setOnClickListener(this);
            bChoise2.setText(test.getChoise2());
            bChoise2.setBackgroundResource(R.drawable.button_standard);
        }
        if (test.getChoise3() == null || (test.getChoise3()).equals("")){
            bChoise3.setOnClickListener(null);
            bChoise3.setText("-");
            bChoise3.setBackgroundResource(R.drawable.button_disabled);
        } else{
            bChoise3.setOnClickListener(this);
            bChoise3.setText(test.getChoise3());
            bChoise3.setBackgroundResource(R.drawable.button_standard);
        }
        if (test.getChoise4() == null || (test.getChoise4()).equals("")){
            bChoise4.setOnClickListener(null);
            bChoise4.setText("-");
            bChoise4.setBackgroundResource(R.drawable.button_disabled);
        } else{
            bChoise4.setOnClickListener(this);
            bChoise4.setText(test.getChoise4());
            bChoise4.setBackgroundResource(R.drawable.button_standard);
        }
        tvQuestion.setText(test.getQuestion());
        // The help text is loaded now, but tvResponse stays hidden until a wrong answer makes it
        // visible.
        tvResponse.setText(test.getHelp());
        // The title shows a 1-based number: index 0 gives the question_number string followed by "
        // 1:".
        tvTitleQuestion.setText(getString(R.string.question_number)+" "+(currentQuestion + 1)+":");
        // Tests without their own image show the category bitmap, which stays null when the
        // category has no image.
        if (test.getImage()==null || (test.getImage()).equals("")){
            ivQuestion.setImageBitmap(this.bmpCategory);
        }else{
            // Opened from test_images/. If opening fails, the exception is only printed.
            InputStream image = null;
            //Open a InputStream to get file data and copy bytes to it
            try {
                image = getAssets().open("test_images/" + test.getImage());
            } catch (IOException e) {
                e.printStackTrace();
            }
            Bitmap bmp = BitmapFactory.decodeStream(image);
            try {
                if (image != null) image.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ivQuestion.setImageBitmap(bmp);
        }

        // The previous question's audio is stopped and released before any new player is created,
        // so only one question player exists at a time.
        if (mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (test.getAudio()==null || (test.getAudio()).equals("")){
            // No test audio, so the play icon is hidden.
            ivPlay.setVisibility(View.GONE);
            if(this.prefSound){
                if (currentQuestion + 1 <= 0) {
                    mediaPlayer = new MediaPlayer();
                    AssetFileDescriptor descriptor = null;
                    try {
                        descriptor = getAssets().openFd("sound/" + (currentQuestion + 1) + ".mp3");
                        mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                        descriptor.close();
                        mediaPlayer.prepare();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    mediaPlayer.start();
                }
            }
        }else{
            // Test audio from test_audio/ starts playing as soon as the question is shown. This
            // branch does not check prefSound.
            ivPlay.setVisibility(View.VISIBLE);
            mediaPlayer = new MediaPlayer();
            AssetFileDescriptor descriptor = null;
            try {
                descriptor = getAssets().openFd("test_audio/" + test.getAudio());
                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                descriptor.close();
                mediaPlayer.prepare();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            mediaPlayer.start();
        }
    }

    /**
     * Prepare next question.
     * @param delayMillis delay before the next question, in milliseconds
     */
    private void nextQuestion(int delayMillis){
        //next question
        Handler handler = new Handler();
        // The Handler is created on the thread that calls nextQuestion, the UI thread from
        // onClick, so run() can update views. For the given delay, the tapped button keeps
        // button_true before getQuestion resets it.
        handler.postDelayed(new Runnable() {
            public void run() {
                // Same limit of ten as in onClick, or the end of a shorter test list. Reaching it
                // here leaves the test and saves the score.
                if (currentQuestion < 10 && currentQuestion < totalQuestions){
                    getQuestion(currentQuestion);
                    // A fresh 59-second counter replaces the one that disableClick cancelled.
                    timer = new MyCounter(savedtimer *1000, 1000);
                    timer.start();
                } else{
                    backToCategory(category);
                }
            }
        }, delayMillis);
    }

    /**
     * Release mediaplayer and stop timer
     */
    private void stopPlayer(){
        //stop timer
        timer.cancel();
        // timer is set in onCreate before any caller can reach this. After it is cancelled, the
        // question player is released and set to null, so repeated calls skip it.
        if (mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Go to test again btn listener
     * @param category category to change in SQLite
     */
    private void goToTest(Category category){
        // The score is stored before ForAll.goToTest reopens the quiz for the same category.
        category.setScore(currentQuestion);
        dataBaseHelper.addScore(category);
        stopPlayer();
        ForAll.goToTest(this, category);
    }

    /**
     * Go to back btn listener
     * @param category category to change in SQLite
     */
    private void backToCategory(Category category){
        // currentQuestion, the number of correct questions, becomes the category score passed to
        // addScore.
        category.setScore(currentQuestion);
        dataBaseHelper.addScore(category);
        stopPlayer();
        // Categories with directgame equal to 1 return to the category list. Others go to the
        // category's posts, with -1 passed as the extra argument.
        if(category.getDirectgame() == 1){
            ForAll.goToCategories(this, null);
        }else{
            ForAll.goToPostsByCategory(this, category, -1);
        }
    }

    /**
     * Play a feedback sound.
     * @param sound 1 correct, 2 incorrect, 3 bonus, 4 alarm, 5 applause
     */
    public void playsound(final int sound) {
        // Each call builds its own MediaPlayer, which releases itself on completion, so
        // overlapping sounds share no player. This activity passes only 1, 2 and 5.
        if (this.prefSound) {
            MediaPlayer check_player = new MediaPlayer();
            String mySound = "";
            if(sound == 1){
                mySound = "correct.mp3";
            } else if(sound == 2){
                mySound = "incorrect.mp3";
            } else if(sound == 3) {
                mySound = "bonus.mp3";
            }else if (sound == 4) {
                mySound = "alarm.mp3";
            }else if (sound == 5){
                mySound = "applause.mp3";
            }
            AssetFileDescriptor descriptor = null;
            try {

                // The file is read from sound/ in the assets. An opening error shows its message
                // as a toast.
                descriptor = getAssets().openFd("sound/" + mySound);
                check_player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                descriptor.close();
                check_player.prepare();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }  catch (Exception e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            check_player.start();

            check_player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.release();
                }
            });
        }
    }

    /**
     * Countdown for one question. As an inner class, its callbacks reach the activity's views,
     * preferences and category.
     */
    public class MyCounter extends CountDownTimer {
        public MyCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }
        @Override
        public void onFinish() {
            // Time ran out: the incorrect sound plays, then the screen is left with the score
            // reached so far.
            playsound(2);
            backToCategory(category);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            //Calculate time left
            // Seconds left, truncated: 41500 ms gives 41, so the bar is set to 41000 of its 59000
            // maximum. The countdown starts at 59000 ms, so the value stays below 60 and the %
            // 3600 % 60 steps leave it unchanged.
            int secondsLeft = (int) millisUntilFinished / 1000 % 3600 % 60;

            //progress bar
            pbTimer.setProgress(secondsLeft*1000);

            //Change ProgressBar color in time alert
            if(secondsLeft <= savedtimer*0.2){
                // The alert threshold is savedtimer*0.2 = 11.8, so from 11 seconds left down the
                // bar uses the alert tint.
                pbTimer.getProgressDrawable().setColorFilter(
                        ContextCompat.getColor(TestActivity.this, R.color.testAlertProgressBarTint), PorterDuff.Mode.SRC_IN);
            }else{
                pbTimer.getProgressDrawable().setColorFilter(
                        ContextCompat.getColor(TestActivity.this, R.color.testProgressBarTint), PorterDuff.Mode.SRC_IN);
            }
            //Play tick sound every second
            if (prefSound){
                // A tick sound plays on every tick, each with its own player. Both branches open
                // the same file.
                MediaPlayer check_player = new MediaPlayer();
                AssetFileDescriptor descriptor = null;
                try {
                    if(secondsLeft <= savedtimer*0.2){
                        descriptor = getApplicationContext().getAssets().openFd("sound/tick.mp3");
                    }else {
                        descriptor = getApplicationContext().getAssets().openFd("sound/tick.mp3");
                    }
                    check_player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                    descriptor.close();
                    check_player.prepare();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }  catch (Exception e) {
                    Toast.makeText(TestActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                check_player.start();

                // Releasing on completion frees each one-second tick player once it has played.
                check_player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.release();
                    }
                });
            }
        }
    }
}
