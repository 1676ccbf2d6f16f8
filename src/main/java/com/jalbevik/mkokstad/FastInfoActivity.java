package com.jalbevik.mkokstad;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.jalbevik.mkokstad.utils.ForAll;

/**
 * A screen that no menu offers: a toolbar with the activity's label as title, and Up and Back to
 * the categories screen. HelpActivity and CryptActivity are the same screen under their own labels.
 */
public class FastInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForAll.goToCategories(FastInfoActivity.this, null);
            }
        });
    }

    @Override
    public void onBackPressed() {
        ForAll.goToCategories(this, null);
    }
}
