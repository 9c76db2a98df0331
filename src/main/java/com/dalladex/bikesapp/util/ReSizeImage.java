/*
 * Scales a bitmap to the largest size that fits the given box while keeping its aspect ratio; this
 * can enlarge a small image as well as shrink a large one.
 */
package com.dalladex.bikesapp.util;

import android.graphics.Bitmap;

public class ReSizeImage {

    // Scales the image to fit inside maxWidth x maxHeight, keeping its proportions
    public static Bitmap resizeImageToNewSize(Bitmap image, int maxWidth, int maxHeight) {
        int originalWidth = image.getWidth();
        int originalHeight = image.getHeight();
        // An image already exactly the box's size skips the arithmetic.
        if (originalHeight != maxHeight || originalWidth != maxWidth) {
            float widthScale = (float) maxWidth / originalWidth;
            float heightScale = (float) maxHeight / originalHeight;
            // Using the smaller factor makes both sides fit. For example, 400x200 into 100x100
            // gives factors 0.25 and 0.5, so 0.25 is used and the result is 100x50; the int casts
            // round down.
            float scale = (widthScale < heightScale ? widthScale : heightScale);
            maxHeight = (int) (originalHeight * scale);
            maxWidth = (int) (originalWidth * scale);
        }
        return Bitmap.createScaledBitmap(image, maxWidth, maxHeight, true);
    }
}
