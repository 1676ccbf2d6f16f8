/*
 * String constants naming the tables and columns of the app's local database, plus one intent
 * extra key. The Java names may change freely, but each string value must equal the column or
 * table name exactly as the database defines it, including the spellings "choise" and "ismain".
 * Each column carries its table's prefix (qu_, ot_, cat_, te_, po_), so two tables with the same
 * field yield distinct column names.
 */
package com.jalbevik.mkokstad.utils;

public class Variables {

    /**
     * Quote table and its columns.
     */
    public static final String TABLE_QUOTE = "quote";
    public static final String KEY_QUOTE_ID = "qu_id";
    public static final String KEY_QUOTE_AUTHOR = "qu_author";
    public static final String KEY_QUOTE_CONTENT = "qu_content";

    /**
     * "other" table: title, content, id and a bookmark column.
     */
    public static final String TABLE_OTHER ="other";
    public static final String KEY_OTHER_TITLE= "ot_title";


    public static final String KEY_OTHER_CONTENT= "ot_content";
    public static final String KEY_OTHER_ID= "ot_id";
    public static final String KEY_OTHER_BOOKMARK="ot_bookmark";


    /**
     * Category columns; their table name is TABLE_CATEGORY further down.
     */
    public static final String KEY_CATEGORY_ID= "cat_id";
    public static final String KEY_CATEGORY_TITLE= "cat_title";
    public static final String KEY_CATEGORY_PARENT ="cat_parent";
    public static final String KEY_CATEGORY_IMAGE= "cat_image";
    public static final String KEY_CATEGORY_THUMBNAIL= "cat_thumbnail";
    public static final String KEY_CATEGORY_ISMAIN= "cat_ismain";
    public static final String KEY_CATEGORY_NOTE= "cat_note";
    public static final String KEY_CATEGORY_SCORE= "cat_score";
    public static final String KEY_CATEGORY_CONTENT= "cat_content";
    public static final String KEY_CATEGORY_ORDER= "cat_order";
    public static final String KEY_CATEGORY_TEST= "cat_test";


    /**
     * Further category columns, including stored counts of all posts and read posts.
     */
    public static final String KEY_CATEGORY_BOOKMARK="cat_bookmark";
    public static final String KEY_CATEGORY_DIRECTGAME="cat_directgame";
    public static final String KEY_CATEGORY_DIRECTRINGTONES="cat_directringtones";
    public static final String KEY_CATEGORY_COUNT_ALL_POST="cat_count_all_post";
    public static final String KEY_CATEGORY_COUNT_READ_POST="cat_count_read_post";



    /**
     * Test table: question, answers, four choices, and optional media and help columns.
     */
    public static final String TABLE_TEST = "test" ;
    public static final String KEY_TEST_ID= "te_id";
    public static final String KEY_TEST_ANSWER = "te_answer" ;
    public static final String KEY_TEST_ANSWER2 = "te_answer2" ;
    public static final String KEY_TEST_CATEGORY_ID = "te_category_id" ;
    public static final String KEY_TEST_QUESTION = "te_question" ;
    public static final String KEY_TEST_AUDIO = "te_audio" ;
    public static final String KEY_TEST_CHOISE1 = "te_choise1" ;

    public static final String KEY_TEST_CHOISE2 = "te_choise2" ;
    public static final String KEY_TEST_CHOISE3 = "te_choise3" ;
    public static final String KEY_TEST_CHOISE4 = "te_choise4" ;
    public static final String KEY_TEST_IMAGE = "te_image" ;
    public static final String KEY_TEST_HELP = "te_help";

    /**
     * Post columns begin here, before TABLE_POST; the list of post columns continues after it.
     */
    public static final String KEY_POST_AUTOPLAY = "po_autoplay" ;
    public static final String KEY_POST_AUDIO = "po_audio" ;
    public static final String KEY_POST_YOUTUBE = "po_youtube" ;
    public static final String TABLE_POST = "post";
    public static final String KEY_POST_ID = "po_id";
    public static final String KEY_POST_CATEGORY_ID = "po_category_id";
    /**
     * A post carries both a category id and a child category id column.
     */
    public static final String KEY_POST_CHILD_CATEGORY_ID = "po_child_category_id";
    public static final String KEY_POST_TITLE = "po_title";
    public static final String KEY_POST_ISHTML = "po_ishtml";
    public static final String KEY_POST_IMAGE = "po_image";
    public static final String KEY_POST_THUMBNAIL = "po_thumbnail";
    public static final String KEY_POST_CONTENT = "po_content";
    public static final String KEY_POST_NOTE = "po_note";
    public static final String KEY_POST_BOOKMARK="po_bookmark";

    /**
     * Per-post read and favorite flags and a tags column.
     */
    public static final String KEY_POST_ISREAD="po_isread";
    public static final String KEY_POST_ISFAVORITE="po_isfavorite";
    public static final String KEY_POST_TAGS="po_tags";


    public static final String TABLE_CATEGORY = "category";



    /**
     * Not a column: a fully qualified key, like the YouTube id key YoutubeFragment reads from its
     * arguments.
     */
    public static final String TAG_POST_POSITION = "com.jalbevik.mkokstad.POST_POSITION" ;

}
