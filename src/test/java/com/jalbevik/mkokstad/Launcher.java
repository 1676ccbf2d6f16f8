/*
 * Opens the categories screen at a fixed 360x640 dp xhdpi size, waits for the thumbnails to load,
 * then prints the toolbar title and the visible category titles and saves a PNG of the window.
 */
package com.jalbevik.mkokstad;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command's host: Android's part, played by Robolectric. It opens the app as the
 * launcher does, prints the categories screen and writes its screenshot to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    @Test
    public void start() throws Exception {
        CategoriesActivity activity = AppTestHelper.openApp();
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.recyclerView);
        View screen = activity.getWindow().getDecorView();
        // Picasso loads the thumbnails on its own threads.
        for (int i = 0; i < 20; i++) {
            // The real sleep gives Picasso's background threads time to fetch, and idle then runs
            // the results they post to the main thread; twenty rounds allow about two seconds.
            Thread.sleep(100);
            AppTestHelper.idle(100);
        }
        // At xhdpi, 1 dp is 2 px, so the 360x640 dp qualifier is exactly 720x1280 px, and the
        // window is measured and laid out to that size.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        System.out.println(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // Only rows laid out in the 1280 px height are children here. Rows without a tv_title,
        // such as a header, are skipped.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            TextView title = (TextView) recyclerView.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null)
                System.out.println("  " + title.getText());
        }
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        // The draw needs the NATIVE graphics mode set on the class to produce real pixels in the
        // bitmap.
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target/
        // does not exist.
        try (FileOutputStream out = new FileOutputStream("target/categories.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/categories.png");
    }
}
