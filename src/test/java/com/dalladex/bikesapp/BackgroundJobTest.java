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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundJobTest {

    @Test
    public void backgroundFromHomeToEditor() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.background_btn).performClick();
        SelectFrameActivity select = follow(home, SelectFrameActivity.class);
        idle(100);
        RecyclerView grid = select.findViewById(R.id.recycleViewabove);
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 320, 470);
        assertEquals(21, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imageView).performClick();
        BgEditImageActivity editor = follow(select, BgEditImageActivity.class);
        pick(editor, picture(200, 300, 80));
        CropViewActivity crop = follow(editor, CropViewActivity.class);
        View cropView = ((android.view.ViewGroup) crop.findViewById(R.id.crop_it)).getChildAt(0);
        stroke(cropView, 40, 60, 160, 60, 160, 100, 160, 140, 160, 180, 160, 220, 120, 240, 80, 240, 40, 240, 40, 200, 40, 160, 40, 120, 40, 100, 40, 80, 40, 70, 42, 62, 41, 61);
        crop.findViewById(R.id.done).performClick();
        idle(2000);
        crop.findViewById(R.id.use_image).performClick();
        idle(1000);
        BgEditImageActivity edited = follow(crop, BgEditImageActivity.class);
        Bitmap shown = ((BitmapDrawable) edited.erasedImageView.getDrawable()).getBitmap();
        assertNotNull(shown);
        System.out.println("shown " + shown.getWidth() + "x" + shown.getHeight());
    }
}
