/*
 * Holds one post row, read column by column from a positioned cursor. The integer flags ishtml,
 * isread, isfavorite, autoplay and bookmark are used as 0 or 1. Only isfavorite and bookmark have
 * setters, so a screen can mirror a toggle it wrote through DataBaseHelper without reloading the
 * row. The image and audio fields hold file names that ContentActivity looks up inside the
 * post_images and post_audio asset folders.
 */
package com.jalbevik.mkokstad.models;

import android.database.Cursor;

import com.jalbevik.mkokstad.utils.Variables;

/**
 * One row of the post table. TYPE is the intent extra that tells SearchActivity to list the
 * favourites (TYPE_FAVORITE) or to search (TYPE_SEARCH).
 */
public class Post {

    /**
     * The intent extra key for the post id that ContentActivity reads.
     */
    public static final String ID = "com.jalbevik.mkokstad.models.POST_ID";
    public static final String TYPE = "com.jalbevik.mkokstad.models.POST_TYPE";
    public static final String TYPE_FAVORITE = "favorite";
    public static final String TYPE_SEARCH = "search";

    private int id;
    private int categoryId;
    /**
     * A value of 0 means the post has no child category. ContentActivity then uses categoryId for
     * its back target.
     */
    private int childCategoryId;
    private String title;
    private String content;
    private int ishtml;
    private String image;
    private String thumbnail;
    /**
     * Set once at load. DataBaseHelper.setPostRead changes the row but not this field.
     */
    private int isread;
    private int isfavorite;
    private int autoplay;
    private int bookmark;
    /**
     * A YouTube video id. Null or empty means the post has no video.
     */
    private String youtube;
    private String audio;

    public Post(Cursor cursor) {
        id = cursor.getInt(cursor.getColumnIndex(Variables.KEY_POST_ID));
        categoryId = cursor.getInt(cursor.getColumnIndex(Variables.KEY_POST_CATEGORY_ID));
        childCategoryId = cursor.getInt(cursor.getColumnIndex(Variables.KEY_POST_CHILD_CATEGORY_ID));
        title = cursor.getString(cursor.getColumnIndex(Variables.KEY_POST_TITLE));
        content = cursor.getString(cursor.getColumnIndex(Variables.KEY_POST_CONTENT));
        ishtml = cursor.getInt(cursor.getColumnIndex(Variables.KEY_POST_ISHTML));
        image = cursor.getString(cursor.getColumnIndex(Variables.KEY_POST_IMAGE));
        thumbnail = cursor.getString(cursor.getColumnIndex(Variables.KEY_POST_THUMBNAIL));
        isread = cursor.getInt(cursor.getColumnIndex(Variables.KEY_POST_ISREAD));
        isfavorite = cursor.getInt(cursor.getColumnIndex(Variables.KEY_POST_ISFAVORITE));
        autoplay = cursor.getInt(cursor.getColumnIndex(Variables.KEY_POST_AUTOPLAY));
        bookmark = cursor.getInt(cursor.getColumnIndex(Variables.KEY_POST_BOOKMARK));
        youtube = cursor.getString(cursor.getColumnIndex(Variables.KEY_POST_YOUTUBE));
        audio = cursor.getString(cursor.getColumnIndex(Variables.KEY_POST_AUDIO));
    }

    public int getId() {
        return id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getChildCategoryId() {
        return childCategoryId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getIshtml() {
        return ishtml;
    }

    public String getImage() {
        return image;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getIsread() {
        return isread;
    }

    public int getIsfavorite() {
        return isfavorite;
    }

    public void setIsfavorite(int isfavorite) {
        this.isfavorite = isfavorite;
    }

    public int getAutoplay() {
        return autoplay;
    }

    public int getBookmark() {
        return bookmark;
    }

    public void setBookmark(int bookmark) {
        this.bookmark = bookmark;
    }

    public String getYoutube() {
        return youtube;
    }

    public String getAudio() {
        return audio;
    }
}
