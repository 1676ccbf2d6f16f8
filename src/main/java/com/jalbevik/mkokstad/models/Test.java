/*
 * Holds one test question row read from a positioned cursor: the question, four choice texts, two
 * answer strings, and optional image, audio and help. Every column is read as a string, numbers
 * included. There are no setters, so each object stays as it was loaded.
 */
package com.jalbevik.mkokstad.models;

import android.database.Cursor;

import com.jalbevik.mkokstad.utils.Variables;

/**
 * One question of a category's test; the answers hold the number of the right choice, "1" to "4".
 */
public class Test {

    private String question;
    private String answer;
    private String answer2;
    private String choise1;
    private String choise2;
    private String choise3;
    private String choise4;
    private String image;
    private String audio;
    private String help;

    /**
     * Unlike Category and Post, it keeps no id or category id. The category only selects rows in
     * DataBaseHelper.getTestsByCategory.
     */
    public Test(Cursor cursor) {
        question = cursor.getString(cursor.getColumnIndex(Variables.KEY_TEST_QUESTION));
        answer = cursor.getString(cursor.getColumnIndex(Variables.KEY_TEST_ANSWER));
        answer2 = cursor.getString(cursor.getColumnIndex(Variables.KEY_TEST_ANSWER2));
        choise1 = cursor.getString(cursor.getColumnIndex(Variables.KEY_TEST_CHOISE1));
        choise2 = cursor.getString(cursor.getColumnIndex(Variables.KEY_TEST_CHOISE2));
        choise3 = cursor.getString(cursor.getColumnIndex(Variables.KEY_TEST_CHOISE3));
        choise4 = cursor.getString(cursor.getColumnIndex(Variables.KEY_TEST_CHOISE4));
        image = cursor.getString(cursor.getColumnIndex(Variables.KEY_TEST_IMAGE));
        audio = cursor.getString(cursor.getColumnIndex(Variables.KEY_TEST_AUDIO));
        help = cursor.getString(cursor.getColumnIndex(Variables.KEY_TEST_HELP));
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswer2() {
        return answer2;
    }

    public String getChoise1() {
        return choise1;
    }

    public String getChoise2() {
        return choise2;
    }

    public String getChoise3() {
        return choise3;
    }

    public String getChoise4() {
        return choise4;
    }

    public String getImage() {
        return image;
    }

    public String getAudio() {
        return audio;
    }

    public String getHelp() {
        return help;
    }
}
