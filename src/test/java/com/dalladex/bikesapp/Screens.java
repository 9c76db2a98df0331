package com.dalladex.bikesapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests do as a user would: follow the screens the app starts, pick pictures, touch views. */
final class Screens {

    private Screens() {
    }

    /** Starts the activity that the screen started last, with the intent it sent. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A missing start, or a start of another screen, fails with what was started instead.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to be started, was " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Runs the main thread's tasks due in the next ms milliseconds. */
    static void idle(long ms) {
        // Moves Robolectric's clock forward by ms, so delayed tasks run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits, running the main thread's tasks, until background work has made the condition true. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 seconds of real time. It gives false instead of
        // throwing, so callers must assert the result.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Runs the tasks due now, without moving the clock.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    /** A picture written as a PNG file: blue, with a red square of the given size in its middle. */
    static Uri picture(int width, int height, int square) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFF0000FF);
        android.graphics.Paint red = new android.graphics.Paint();
        red.setColor(0xFFFF0000);
        // The square is centred. For example, picture(300, 200, 100) puts red at x 100 to 200 and
        // y 50 to 150, and a square equal to the size fills the whole picture.
        canvas.drawRect((width - square) / 2f, (height - square) / 2f, (width + square) / 2f, (height + square) / 2f, red);
        File file = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The app's own folder, where the screens hand pictures on to each other. */
    static File appDir() {
        // getDir creates the folder if it does not exist yet.
        return new android.content.ContextWrapper(org.robolectric.RuntimeEnvironment.getApplication())
                .getDir("BikesApp", android.content.Context.MODE_PRIVATE);
    }

    /** Writes the picture into the app's folder under the name, as the screen before would have. */
    static void handOn(Uri picture, String name) throws IOException {
        // A second handOn under the same name replaces the earlier picture.
        Files.copy(Paths.get(picture.getPath()), appDir().toPath().resolve(name), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    /** Answers the gallery pick that the screen asked for last with the picture, or cancels it when picture is null. */
    static void pick(Activity activity, Uri picture) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled pick carries no data intent.
        shadowOf(activity).receiveResult(request, picture == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                picture == null ? null : new Intent().setData(picture));
    }

    /** A finger put down at the first point, moved through the others and lifted at the last. */
    static void stroke(View view, float... xy) {
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            // Two points give only a down and an up. An odd number of values throws
            // ArrayIndexOutOfBoundsException.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Events are i milliseconds after the down, so the points are 2 ms apart.
            MotionEvent event = MotionEvent.obtain(time, time + i, action, xy[i], xy[i + 1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Draws an outline around the rectangle on the free-hand crop view, coming back to where it started. */
    static void outline(View cropView, float left, float top, float right, float bottom) {
        // 4 sides of 5 points each, with x and y for each point: 40 values. Each side stops one
        // step short of its end corner.
        float[] xy = new float[40];
        for (int i = 0; i < 5; i++) {
            float f = i / 5f;
            float[] side = {left + (right - left) * f, top, right, top + (bottom - top) * f,
                    right - (right - left) * f, bottom, left, bottom - (bottom - top) * f};
            for (int s = 0; s < 4; s++) {
                // Side s fills points s*5 to s*5+4: the top from left to right, then the right
                // side going down, then the bottom going left, then the left side going up.
                xy[(s * 5 + i) * 2] = side[s * 2];
                xy[(s * 5 + i) * 2 + 1] = side[s * 2 + 1];
            }
        }
        // A 21st point, 2 pixels inside the starting corner, closes the outline. For outline(20,
        // 20, 180, 180) the outline starts at (20, 20) and ends at (22, 22).
        float[] closed = java.util.Arrays.copyOf(xy, 42);
        closed[40] = left + 2;
        closed[41] = top + 2;
        stroke(cropView, closed);
    }

    /** The cut-out of the picture's middle: picked in the editor, cropped along an outline, used in the editor again. */
    static <T extends Activity> T cutOut(Activity editor, Uri picture, Class<T> editorClass) {
        pick(editor, picture);
        CropViewActivity crop = follow(editor, CropViewActivity.class);
        // 20 pixels in from every edge of the original image, so the outline stays inside it.
        outline(crop.cropView, 20, 20, crop.OriginalImages.getWidth() - 20, crop.OriginalImages.getHeight() - 20);
        crop.findViewById(R.id.done).performClick();
        // Leaves time for the crop to finish before the cut-out is used.
        idle(1500);
        crop.findViewById(R.id.use_image).performClick();
        idle(500);
        return follow(crop, editorClass);
    }

    /** Two fingers put down at from (x1, y1, x2, y2), moved together in steps to to, and lifted. */
    static void twoFingers(View view, float[] from, float[] to) {
        long time = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
        }
        // The second finger's pointer index, 1, is shifted into the action, so its down and up are
        // told apart from the first finger's.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), MotionEvent.ACTION_UP};
        for (int step = 0; step < actions.length; step++) {
            // f is 0 for steps 0 and 1, then 0.25, 0.5, 0.75 and 1 for the moves, and stays 1 for
            // the last two steps.
            float f = Math.max(0, Math.min(1, (step - 1) / 4f));
            // The first down and the last up carry one finger, and every event between carries
            // two.
            int count = step == 0 || step == actions.length - 1 ? 1 : 2;
            MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
            for (int i = 0; i < count; i++) {
                at[i] = new MotionEvent.PointerCoords();
                at[i].x = from[i * 2] + (to[i * 2] - from[i * 2]) * f;
                at[i].y = from[i * 2 + 1] + (to[i * 2 + 1] - from[i * 2 + 1]) * f;
                at[i].pressure = 1;
                at[i].size = 1;
            }
            // Events are 20 ms apart.
            MotionEvent event = MotionEvent.obtain(time, time + step * 20L, actions[step], count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The more-apps feed of stubs/feed, served on this machine where the build points the app. */
    static HttpServer feedServer() throws IOException {
        // A fixed port: a second server, or one left unstopped, makes this fail to bind.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        server.createContext("/", exchange -> {
            // The path is resolved from the working directory, so tests must run from the
            // project's root.
            Path file = Paths.get("stubs/feed" + exchange.getRequestURI().getPath());
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
            // A missing or empty file is answered with 404 and no body, since -1 means no body.
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
