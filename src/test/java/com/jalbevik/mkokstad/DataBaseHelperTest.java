/*
 * Robolectric tests that read the shipped database through DataBaseHelper: the category tree, the
 * post counts and quiz questions per category, and the score, bookmark and read values written
 * back. Each test starts from a fresh createDataBase in install(), and the last test also checks
 * that calling it again keeps stored values.
 */
package com.jalbevik.mkokstad;

import com.jalbevik.mkokstad.db.DataBaseHelper;
import com.jalbevik.mkokstad.models.Category;
import com.jalbevik.mkokstad.models.Post;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

    /**
     * Shared by both tests and recreated before each one by install(), so every test sees the
     * database as installed.
     */
    private DataBaseHelper helper;

    @Before
    public void install() throws Exception {
        helper = new DataBaseHelper(RuntimeEnvironment.getApplication());
        helper.createDataBase();
    }

    /**
     * Maps categories to their titles so whole lists can be compared in order.
     */
    private static List<String> titles(List<Category> categories) {
        List<String> titles = new ArrayList<>();
        for (Category category : categories)
            titles.add(category.getTitle());
        return titles;
    }

    @Test
    public void newInstallHoldsCategoriesWithTheirPosts() {
        assertEquals(Arrays.asList("Stories", "Collections", "Quiz", "Ringtones"), titles(helper.getCategories()));
        assertEquals(Arrays.asList("Proverbs", "Poems"), titles(helper.getCategoriesByParent(2)));
        List<Category> all = new ArrayList<>(helper.getCategories());
        all.addAll(helper.getCategoriesByParent(2));
        // Each category's stored count must equal the size of its post query. Top-level categories
        // (parent 0) are queried with a second argument of 1 and child categories with 0; for
        // example, Proverbs (id 5) returns Patience with 0 and nothing with 1.
        for (Category category : all)
            assertEquals(category.getTitle(), category.getCountAll(),
                    helper.getPostsByCategory(category.getId(), category.getParent() == 0 ? 1 : 0).size());
        assertEquals("Patience", helper.getPostsByCategory(5, 0).get(0).getTitle());
        assertEquals(0, helper.getPostsByCategory(5, 1).size());
        assertEquals(12, helper.getTestsByCategory(3).size());
        // An unknown id yields a Category whose title is null rather than a null Category.
        assertNull(helper.getCategoryById(99).getTitle());
    }

    @Test
    public void scoreBookmarkAndReadCountReadBackAndOutliveCreateDataBase() throws Exception {
        Category quiz = helper.getCategoryById(3);
        quiz.setScore(7);
        helper.addScore(quiz);

        Post post = helper.getPostsByCategory(5, 0).get(0);
        // Each call flips the stored bookmark. The in-memory post is set to 1 before the second
        // call so that it matches the stored row the call then clears.
        helper.addOrRemovePostBookmark(post);
        assertEquals(1, helper.getPostById(post.getId()).getBookmark());
        post.setBookmark(1);
        helper.addOrRemovePostBookmark(post);
        assertEquals(0, helper.getPostById(post.getId()).getBookmark());

        helper.setPostRead(post);
        // Post 5's read mark counts for its own category (5) and for its parent Collections (2),
        // but not for its sibling Poems (6).
        assertEquals(1, helper.getCountReadPostInCategory(helper.getCategoryById(2)));
        assertEquals(1, helper.getCountReadPostInCategory(helper.getCategoryById(5)));
        assertEquals(0, helper.getCountReadPostInCategory(helper.getCategoryById(6)));

        // A second start finds the database and keeps what was stored.
        new DataBaseHelper(RuntimeEnvironment.getApplication()).createDataBase();
        // The helper opened before the second createDataBase still reads the score of 7 and the
        // read count.
        assertEquals(7, helper.getCategoryById(3).getScore());
        assertEquals(1, helper.getCountReadPostInCategory(helper.getCategoryById(2)));
    }
}
