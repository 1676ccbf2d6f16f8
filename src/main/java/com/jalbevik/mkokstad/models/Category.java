/*
 * Holds one category row, filled column by column from a cursor positioned on it, using the
 * Variables column names. The no-argument constructor leaves every field at null or 0, for lookups
 * that found no row. Score is the only field with a setter, so a new value can be set and then
 * stored through DataBaseHelper.addScore. All other fields are set only by the cursor constructor.
 */
package com.jalbevik.mkokstad.models;

import android.database.Cursor;

import com.jalbevik.mkokstad.utils.Variables;

/**
 * One row of the category table; an empty Category (all fields null or 0) stands for an id that
 * has no row.
 */
public class Category {

    /**
     * The intent extra key for a category id. RingtonesActivity reads it with a default of 0.
     */
    public static final String ID = "com.jalbevik.mkokstad.models.CATEGORY_ID";
    public static final String POSITION = "com.jalbevik.mkokstad.models.CATEGORY_POSITION";

    private int id;
    private String title;
    /**
     * A value of 0 marks a top-level category. DataBaseHelper uses it to choose between a post's
     * category column and its child category column.
     */
    private int parent;
    private String image;
    private String thumbnail;
    private String content;
    private int ismain;
    private int test;
    private int score;
    private int directgame;
    private int directringtones;
    /**
     * Read from the row's count-all-post column, not counted from the posts.
     */
    private int countAll;

    public Category() {
    }

    /**
     * The cursor must already be on a row. Every column named here must be present, since
     * getColumnIndex returns -1 for a missing column.
     */
    public Category(Cursor cursor) {
        id = cursor.getInt(cursor.getColumnIndex(Variables.KEY_CATEGORY_ID));
        title = cursor.getString(cursor.getColumnIndex(Variables.KEY_CATEGORY_TITLE));
        parent = cursor.getInt(cursor.getColumnIndex(Variables.KEY_CATEGORY_PARENT));
        image = cursor.getString(cursor.getColumnIndex(Variables.KEY_CATEGORY_IMAGE));
        thumbnail = cursor.getString(cursor.getColumnIndex(Variables.KEY_CATEGORY_THUMBNAIL));
        content = cursor.getString(cursor.getColumnIndex(Variables.KEY_CATEGORY_CONTENT));
        ismain = cursor.getInt(cursor.getColumnIndex(Variables.KEY_CATEGORY_ISMAIN));
        test = cursor.getInt(cursor.getColumnIndex(Variables.KEY_CATEGORY_TEST));
        score = cursor.getInt(cursor.getColumnIndex(Variables.KEY_CATEGORY_SCORE));
        directgame = cursor.getInt(cursor.getColumnIndex(Variables.KEY_CATEGORY_DIRECTGAME));
        directringtones = cursor.getInt(cursor.getColumnIndex(Variables.KEY_CATEGORY_DIRECTRINGTONES));
        countAll = cursor.getInt(cursor.getColumnIndex(Variables.KEY_CATEGORY_COUNT_ALL_POST));
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getParent() {
        return parent;
    }

    public String getImage() {
        return image;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getContent() {
        return content;
    }

    public int getIsmain() {
        return ismain;
    }

    public int getTest() {
        return test;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getDirectgame() {
        return directgame;
    }

    public int getDirectringtones() {
        return directringtones;
    }

    public int getCountAll() {
        return countAll;
    }
}
