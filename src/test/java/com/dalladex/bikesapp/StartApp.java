package com.dalladex.bikesapp;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the app as Android would, its application and then its launcher activity on a
 * phone-sized screen, with the more-apps feed served from stubs/feed, and leaves a picture of the
 * home screen in target/home-screen.png. Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer feed = Screens.feedServer();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The result is not asserted, so the picture is taken even if the feed does not show
            // within about 10 seconds.
            Screens.waitFor(() -> activity.findViewById(R.id.hs_view).getVisibility() == View.VISIBLE);
            View root = activity.getWindow().getDecorView();
            // w360dp-h640dp at xhdpi, 2 pixels per dp, makes a 720 by 1280 pixel screen.
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            // Relative to the working directory. The target folder must already exist, or opening
            // the file throws.
            File file = new File("target/home-screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Home screen: " + file.getAbsolutePath());
            assertTrue(file.length() > 0);
        } finally {
            feed.stop(0);
        }
    }
}
