/*
 * Launch screen: initializes the Facebook Audience Network SDK, registers an ad test device, and
 * makes sure the local database exists through DataBaseHelper.createDataBase. After that it goes
 * straight on to CategoriesActivity. If creating the database throws IOException, it shows an
 * error toast and finishes without going on.
 */
package com.jalbevik.mkokstad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.jalbevik.mkokstad.db.DataBaseHelper;

import java.io.IOException;

public class MainActivity extends Activity {

    private DataBaseHelper dbHelper;
    private ImageView ivLogo;
    private Handler handler;
    private static final int SPLASH_DURATION = 2000;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_activity);
        ivLogo = ((ImageView) findViewById(R.id.iv_logo));
        // Initialize the SDK before executing any other operations,
        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        context = this;
        dbHelper = new DataBaseHelper(this);
        handler = new Handler();
        try {
            // An IOException here shows the error and closes the app instead of opening the
            // categories screen without a database.
            dbHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.error), Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        switchCategoryActivity();

    }

    /**
     * Finishes this activity before starting CategoriesActivity, so the launch screen leaves the
     * back stack and Back from categories does not return here. overridePendingTransition(0, 0)
     * turns off the switch animation.
     */
    private void switchCategoryActivity() {
        Intent i = new Intent(this, CategoriesActivity.class);
        finish();
        startActivity(i);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
