/*
 * These Robolectric tests go through the background flow as a user would: open the selection grid
 * from the home screen, pick a portrait or landscape background, cut out a picture and then flip,
 * fade, move, turn and scale it. Screen changes and touch input go through the Screens helpers.
 * The last test opens both editors directly, with no cut-out, and flips them.
 */
package com.dalladex.bikesapp;

import static com.dalladex.bikesapp.Screens.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** A cut-out put on a background, from the home screen on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundJobTest {

    /**
     * Measuring and laying out at exactly 320 by 470 makes the RecyclerView create view holders,
     * so findViewHolderForAdapterPosition has rows to return.
     */
    static RecyclerView laidOut(RecyclerView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 320, 470);
        return grid;
    }

    @Test
    public void cutOutOnABackground() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.background_btn).performClick();
        SelectFrameActivity select = follow(home, SelectFrameActivity.class);
        idle(100);
        RecyclerView grid = laidOut(select.findViewById(R.id.recycleViewabove));
        // The grid holds the 21 portrait backgrounds.
        assertEquals(21, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imageView).performClick();
        BgEditImageActivity editor = follow(select, BgEditImageActivity.class);
        // Clicking position 2 should pass index 2 on to the editor.
        assertEquals(2, BgEditImageActivity.imageIndex);

        BgEditImageActivity edited = cutOut(editor, picture(200, 300, 80), BgEditImageActivity.class);
        Bitmap shown = ((BitmapDrawable) edited.erasedImageView.getDrawable()).getBitmap();
        // the cut-out is red in its middle and keeps its proportions when fitted to the screen
        assertEquals(0xFFFF0000, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        // Fitted height is expected to be the screen height minus 70 dp, within 1 px.
        assertEquals(edited.screenHeight - 70 * edited.density, shown.getHeight(), 1);

        // change the background, flip and fade the cut-out, move it with a finger
        edited.findViewById(R.id.frame5).performClick();
        assertSame(edited.findViewById(R.id.frame5), edited.selectedFrameButton);
        edited.findViewById(R.id.flip_layout).performClick();
        assertTrue(edited.flipped);
        edited.fadeSeekBar.setProgress(0);
        // Progress 0 maps to 0 / 2 + 127 in the fade listener.
        assertEquals(127, edited.erasedImageView.getImageAlpha());
        stroke(edited.erasedImageView, 100, 100, 110, 105, 130, 120, 130, 120);
        // The stroke moves from (100, 100) to (130, 120), a 30 px shift in x, so the focus and the
        // mapped centre should both move 30 px right.
        assertEquals(shown.getWidth() / 2f + 30, BgEditImageActivity.getFocusX(edited), 1);
        float[] centre = {shown.getWidth() / 2f, shown.getHeight() / 2f};
        edited.erasedImageView.getImageMatrix().mapPoints(centre);
        assertEquals(shown.getWidth() / 2f + 30, centre[0], 1);
        // two fingers turn the cut-out a quarter and, spreading apart, make it larger
        twoFingers(edited.erasedImageView, new float[]{20, 150, 300, 150}, new float[]{20, 150, 20, 710});
        assertEquals(90, BgEditImageActivity.getRotationDegrees(edited), 1);
        assertTrue(BgEditImageActivity.getScaleFactor(edited) > 1.5);
    }

    @Test
    public void landscapeBackgroundsOpenTheLandscapeEditor() {
        SelectFrameActivity select = Robolectric.buildActivity(SelectFrameActivity.class,
                new android.content.Intent().putExtra("value", "background").putExtra("ori", "p")).setup().get();
        select.landscapeBackgroundButton.performClick();
        idle(100);
        RecyclerView grid = laidOut(select.findViewById(R.id.recycleViewabove));
        // The landscape list has 20 backgrounds.
        assertEquals(20, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView).performClick();
        BgEditImageActivityL editor = follow(select, BgEditImageActivityL.class);
        pick(editor, null);
        // Picking no image should show this toast and close the editor.
        assertEquals("Please choose any image for continue.", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void flipBeforeACutOutIsShownLeavesBothEditorsWhole() {
        // Only the category extra is passed here, so flipping runs before any cut-out is shown and
        // should still set the flag.
        android.content.Intent opened = new android.content.Intent().putExtra("cat", "background");
        BgEditImageActivity portrait = Robolectric.buildActivity(BgEditImageActivity.class, opened).setup().get();
        portrait.findViewById(R.id.flip_layout).performClick();
        assertTrue(portrait.flipped);
        BgEditImageActivityL landscape = Robolectric.buildActivity(BgEditImageActivityL.class, opened).setup().get();
        landscape.findViewById(R.id.flip_layout).performClick();
        assertTrue(landscape.flipped);
    }
}
