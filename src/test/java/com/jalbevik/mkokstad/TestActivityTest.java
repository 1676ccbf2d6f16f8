/*
 * Robolectric tests of the quiz screen for category 3: answer feedback, two-answer questions,
 * ending on ten right answers, a timeout or running out of questions, the score saved to the
 * category, and sound and text-size settings kept between visits. The helpers find the answer
 * buttons by tag and idle after each click so the delayed step to the next question can run. The
 * score is read back from the database, or through the rating on the category list.
 */
package com.jalbevik.mkokstad;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalbevik.mkokstad.db.DataBaseHelper;
import com.jalbevik.mkokstad.models.Category;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import static com.jalbevik.mkokstad.AppTestHelper.follow;
import static com.jalbevik.mkokstad.AppTestHelper.idle;
import static com.jalbevik.mkokstad.AppTestHelper.openApp;
import static com.jalbevik.mkokstad.AppTestHelper.row;
import static com.jalbevik.mkokstad.AppTestHelper.start;
import static com.jalbevik.mkokstad.AppTestHelper.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    /** The right choices of the first ten shipped questions; two for the two-answer ones. */
    private static final String[][] RIGHT = {{"2"}, {"1"}, {"1", "3"}, {"2"}, {"4"}, {"3"}, {"2", "4"}, {"3"}, {"1"}, {"2"}};

    /**
     * Every sound gets a 300 ms duration so the answer sounds can play under the shadow player.
     */
    @Before
    public void playableSounds() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    private static TestActivity openQuiz() {
        CategoriesActivity categories = openApp();
        // Row 3 of the category list is Quiz, the third category after row 0.
        tap((RecyclerView) categories.findViewById(R.id.recyclerView), 3);
        return follow(categories, TestActivity.class);
    }

    private static Button choice(Activity activity, String tag) {
        // Answer buttons carry tags "1" to "4" and are found from the root view, so any of them is
        // reachable from the question card.
        return (Button) activity.findViewById(R.id.cv_question).getRootView().findViewWithTag(tag);
    }

    private static void answer(TestActivity activity, String... tags) {
        for (String tag : tags) {
            choice(activity, tag).performClick();
            // Idles 200 ms after each click so the step that follows an answer can run before the
            // next click.
            idle(200);
        }
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title_question)).getText().toString();
    }

    private static int score(Activity activity) {
        // Reads the stored score of the quiz category, id 3.
        return new DataBaseHelper(activity).getCategoryById(3).getScore();
    }

    private static int background(View view) {
        // Returns the drawable resource the button background was made from, which shows how an
        // answer was marked.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void rightThenWrongAnswerThenBackShowsTheScoreAsRating() {
        TestActivity activity = openQuiz();
        assertEquals("How much is 2 + 2?", ((TextView) activity.findViewById(R.id.tv_question)).getText().toString());
        // "2" is right for question 1. Question 2 has fewer choices, so button "4" shows "-" and
        // has no click listener.
        answer(activity, "2");
        assertEquals(activity.getString(R.string.question_number) + " 2:", title(activity));
        assertEquals("-", choice(activity, "4").getText().toString());
        assertFalse(choice(activity, "4").hasOnClickListeners());

        answer(activity, "2");
        // A wrong "2" on question 2 marks it button_false and marks the right "1" button_true,
        // then shows the back panel with the response.
        assertEquals(R.drawable.button_false, background(choice(activity, "2")));
        assertEquals(R.drawable.button_true, background(choice(activity, "1")));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_back).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_response).getVisibility());
        activity.findViewById(R.id.b_back).performClick();

        CategoriesActivity categories = follow(activity, CategoriesActivity.class);
        RatingBar rating = (RatingBar) row((RecyclerView) categories.findViewById(R.id.recyclerView), 3).findViewById(R.id.rb_test);
        // One right answer out of ten is shown as that fraction of the stars: with 5 stars, 1/10 *
        // 5 = 0.5.
        assertEquals(1f / 10 * rating.getNumStars(), rating.getRating(), 0.001);
    }

    @Test
    public void twoAnswerQuestionMovesOnOnlyAfterBoth() {
        TestActivity activity = openQuiz();
        answer(activity, RIGHT[0]);
        answer(activity, RIGHT[1]);
        // Question 3 needs both "1" and "3": after "1" it stays on question 3 with "1" marked
        // right, and it moves on only after "3".
        answer(activity, "1");
        assertEquals(activity.getString(R.string.question_number) + " 3:", title(activity));
        assertEquals(R.drawable.button_true, background(choice(activity, "1")));
        answer(activity, "3");
        assertEquals(activity.getString(R.string.question_number) + " 4:", title(activity));
    }

    @Test
    public void tenRightAnswersEndTheTestAfterTheBravoAnimation() {
        TestActivity activity = openQuiz();
        for (String[] right : RIGHT)
            answer(activity, right);
        // The last right answer plays a bravo animation first, and 3000 ms of idling lets it
        // finish before the screen ends with a score of 10.
        idle(3000);
        follow(activity, CategoriesActivity.class);
        assertEquals(10, score(activity));
    }

    @Test
    public void timeoutLeavesWithTheScoreReached() {
        TestActivity activity = openQuiz();
        answer(activity, RIGHT[0]);
        // Idling 60000 ms lets the countdown run out, and the score of 1 reached so far is stored.
        idle(60000);
        follow(activity, CategoriesActivity.class);
        assertEquals(1, score(activity));
    }

    @Test
    public void allRightInATestOfFewerThanTenLeavesWithTheScore() {
        CategoriesActivity categories = openApp();
        // Deleting every question with te_id above 3 leaves three, so three right answers end the
        // test without a timeout and store 3.
        new DataBaseHelper(categories).getWritableDatabase().delete("test", "te_id > ?", new String[]{"3"});
        tap((RecyclerView) categories.findViewById(R.id.recyclerView), 3);
        TestActivity activity = follow(categories, TestActivity.class);
        for (int i = 0; i < 3; i++)
            answer(activity, RIGHT[i]);
        follow(activity, CategoriesActivity.class);
        assertEquals(3, score(activity));
    }

    @Test
    public void leftScreenNoLongerCountsDown() throws Exception {
        new DataBaseHelper(RuntimeEnvironment.getApplication()).createDataBase();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class).putExtra(Category.ID, 3);
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class, intent).setup();
        // After destroy, a full 60000 ms must start nothing, so the countdown must not outlive the
        // screen.
        controller.pause().stop().destroy();
        idle(60000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void soundAndLargeTextAreKeptForTheNextVisit() throws Exception {
        new DataBaseHelper(RuntimeEnvironment.getApplication()).createDataBase();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class).putExtra(Category.ID, 3);
        TestActivity activity = start(TestActivity.class, intent);
        idle(0);
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertEquals(R.drawable.ic_volume_up_24dp, shadowOf(menu.findItem(R.id.action_sound).getIcon()).getCreatedFromResId());
        // Turning the sound off switches the icon to ic_volume_off_24dp, and the format item
        // switches to large text.
        activity.onOptionsItemSelected(menu.findItem(R.id.action_sound));
        activity.onOptionsItemSelected(menu.findItem(R.id.action_format));
        assertEquals(R.drawable.ic_volume_off_24dp, shadowOf(menu.findItem(R.id.action_sound).getIcon()).getCreatedFromResId());

        TestActivity next = start(TestActivity.class, intent);
        idle(0);
        // Converts 18 sp to pixels with the display metrics, matching what the next visit's
        // question text size must be.
        float large = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, next.getResources().getDisplayMetrics());
        assertEquals(large, ((TextView) next.findViewById(R.id.tv_question)).getTextSize(), 0.01);
        assertEquals(R.drawable.ic_volume_off_24dp,
                shadowOf(((Toolbar) next.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_sound).getIcon()).getCreatedFromResId());
    }
}
