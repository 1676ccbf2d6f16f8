package com.jalbevik.mkokstad;

/**
 * The FastInfoActivity screen under this activity's own label.
 */
public class HelpActivity extends FastInfoActivity {
}
