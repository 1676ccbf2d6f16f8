/*
 * Wraps one SQLite database file opened through SQLiteOpenHelper at version 1. Its onCreate and
 * onUpgrade do nothing, so the tables come only from the SQL asset that createDataBase runs. Each
 * category, post and test query reads its cursor row by row into model objects, then closes the
 * cursor. All post reads go through getPosts, ordered by post id. All post writes go through
 * updatePost, which sets one integer column on the row with the post's id.
 */
package com.jalbevik.mkokstad.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalbevik.mkokstad.models.Category;
import com.jalbevik.mkokstad.models.Post;
import com.jalbevik.mkokstad.models.Test;
import com.jalbevik.mkokstad.utils.Variables;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The local database. createDataBase builds it once from the SQL text shipped in the assets; after
 * that it is only read and updated, so scores, bookmarks, read marks and favourites last.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "mkokstad.db";
    private static final String DB_ASSET = "database.sql";
    private static final int DB_VERSION = 1;
    /**
     * Used for the asset and database-path lookups in createDataBase.
     */
    private final Context context;

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Runs the statements of the shipped SQL file, one per ";" at a line end, when the database
     * does not exist yet.
     */
    public void createDataBase() throws IOException {
        // The only check is whether the database file exists. The file's contents are not
        // examined.
        if (context.getDatabasePath(DB_NAME).exists())
            return;
        InputStream input = context.getAssets().open(DB_ASSET);
        // The whole script is collected in memory before splitting, because a statement can cross
        // buffer boundaries.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int length;
        while ((length = input.read(buffer)) > 0)
            bytes.write(buffer, 0, length);
        input.close();
        // getWritableDatabase creates the file through the helper. onCreate adds nothing, so every
        // table comes from the script.
        SQLiteDatabase db = getWritableDatabase();
        // Everything runs in one transaction. If any statement throws, endTransaction runs without
        // setTransactionSuccessful and rolls all of them back.
        db.beginTransaction();
        try {
            // Example: "CREATE TABLE a(x);\nINSERT INTO a VALUES(1);\n" gives the two statements.
            // Blank pieces are skipped. A ";" that is not followed by optional whitespace and a
            // newline does not split.
            for (String statement : bytes.toString("UTF-8").split(";\\s*\\n"))
                if (!statement.trim().equals(""))
                    db.execSQL(statement);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<Category> getCategories() {
        // Top-level categories are the rows whose parent is 0.
        return getCategoriesByParent(0);
    }

    public List<Category> getCategoriesByParent(int id) {
        // Children come back sorted by the category order column.
        Cursor cursor = getReadableDatabase().query(Variables.TABLE_CATEGORY, null, Variables.KEY_CATEGORY_PARENT + " = ?",
                new String[]{String.valueOf(id)}, null, null, Variables.KEY_CATEGORY_ORDER);
        List<Category> list = new ArrayList<>();
        while (cursor.moveToNext())
            list.add(new Category(cursor));
        cursor.close();
        return list;
    }

    public Category getCategoryById(int id) {
        Cursor cursor = getReadableDatabase().query(Variables.TABLE_CATEGORY, null, Variables.KEY_CATEGORY_ID + " = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        // An id with no row yields an empty Category instead of null.
        Category category = cursor.moveToFirst() ? new Category(cursor) : new Category();
        cursor.close();
        return category;
    }

    /**
     * Stores the category's current in-memory score and adds nothing itself. The new value must be
     * set on the object before the call.
     */
    public void addScore(Category category) {
        ContentValues values = new ContentValues();
        values.put(Variables.KEY_CATEGORY_SCORE, category.getScore());
        getWritableDatabase().update(Variables.TABLE_CATEGORY, values, Variables.KEY_CATEGORY_ID + " = ?",
                new String[]{String.valueOf(category.getId())});
    }

    /**
     * flag 1 reads the posts of a top-level category (po_category_id), 0 those of a child
     * category (po_child_category_id).
     */
    public List<Post> getPostsByCategory(int id, int flag) {
        return getPosts(categoryColumn(flag) + " = ?", String.valueOf(id));
    }

    public int getCountReadPostInCategory(Category category) {
        // Example: for a child category with id 7, this counts posts with child category id 7 and
        // isread 1. For a top-level category with id 7, it counts posts with category id 7 and
        // isread 1.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), Variables.TABLE_POST,
                categoryColumn(category.getParent() == 0 ? 1 : 0) + " = ? AND " + Variables.KEY_POST_ISREAD + " = 1",
                new String[]{String.valueOf(category.getId())});
    }

    private String categoryColumn(int flag) {
        return flag == 1 ? Variables.KEY_POST_CATEGORY_ID : Variables.KEY_POST_CHILD_CATEGORY_ID;
    }

    public Post getPostById(int id) {
        // Takes the first row of the result. With no matching row, get(0) on the empty list throws
        // IndexOutOfBoundsException.
        return getPosts(Variables.KEY_POST_ID + " = ?", String.valueOf(id)).get(0);
    }

    public List<Post> getFavoritePosts() {
        return getPosts(Variables.KEY_POST_ISFAVORITE + " = ?", "1");
    }

    /**
     * Posts whose title, content or tags contain the text.
     */
    public List<Post> searchPosts(String text) {
        // The text is bound as a parameter, so quotes in it do not alter the SQL. A % or _ in it
        // still acts as a LIKE wildcard.
        String like = "%" + text + "%";
        return getPosts(Variables.KEY_POST_TITLE + " LIKE ? OR " + Variables.KEY_POST_CONTENT + " LIKE ? OR "
                + Variables.KEY_POST_TAGS + " LIKE ?", like, like, like);
    }

    /**
     * The args fill the ? placeholders of the selection in order.
     */
    private List<Post> getPosts(String selection, String... args) {
        Cursor cursor = getReadableDatabase().query(Variables.TABLE_POST, null, selection, args, null, null,
                Variables.KEY_POST_ID);
        List<Post> list = new ArrayList<>();
        while (cursor.moveToNext())
            list.add(new Post(cursor));
        cursor.close();
        return list;
    }

    /**
     * Sets po_bookmark to the opposite of the post's bookmark.
     */
    public void addOrRemovePostBookmark(Post post) {
        // The new value is computed from the object's flag, and the object is left unchanged.
        // Callers keep the object in step with the row themselves.
        updatePost(post, Variables.KEY_POST_BOOKMARK, post.getBookmark() == 0 ? 1 : 0);
    }

    /**
     * Sets po_isfavorite to the opposite of the post's favourite mark.
     */
    public void addOrRemovePostFavorite(Post post) {
        updatePost(post, Variables.KEY_POST_ISFAVORITE, post.getIsfavorite() == 0 ? 1 : 0);
    }

    public void setPostRead(Post post) {
        updatePost(post, Variables.KEY_POST_ISREAD, 1);
    }

    private void updatePost(Post post, String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        // Only the row whose id equals the post's id changes. A post id with no row updates
        // nothing.
        getWritableDatabase().update(Variables.TABLE_POST, values, Variables.KEY_POST_ID + " = ?",
                new String[]{String.valueOf(post.getId())});
    }

    public List<Test> getTestsByCategory(int id) {
        // Tests come back ordered by test id.
        Cursor cursor = getReadableDatabase().query(Variables.TABLE_TEST, null, Variables.KEY_TEST_CATEGORY_ID + " = ?",
                new String[]{String.valueOf(id)}, null, null, Variables.KEY_TEST_ID);
        List<Test> list = new ArrayList<>();
        while (cursor.moveToNext())
            list.add(new Test(cursor));
        cursor.close();
        return list;
    }
}
