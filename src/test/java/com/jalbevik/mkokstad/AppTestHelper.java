package com.jalbevik.mkokstad;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalbevik.mkokstad.utils.ForAll;

import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does and follows its hand-offs between screens.
 */
class AppTestHelper {

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that the activity started last, opened with the intent it was given. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started by " + from.getClass().getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** MainActivity with the launcher's intent, then the categories screen it hands off to. */
    static CategoriesActivity openApp() {
        // An ad click count that is not a multiple of 3, so the first row tap navigates.
        ForAll.incPub = 1;
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = start(MainActivity.class, launcher.setClassName("com.jalbevik.mkokstad", MainActivity.class.getName()));
        return follow(main, CategoriesActivity.class);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The row view at an adapter position, after a layout pass. */
    static View row(RecyclerView recyclerView, int position) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 20000);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row, with the ad click count kept off a multiple of 3. */
    static void tap(RecyclerView recyclerView, int position) {
        ForAll.incPub = 1;
        row(recyclerView, position).performClick();
    }
}
