/*
 * Stand-in for the cropper library's CropImageView (not served here): our own small working
 * replacement, written from the app's calls. It shows the picture with a crop window (the whole
 * picture when free, the largest centred window of the ratio when fixed); dragging inside the
 * window moves it, dragging a corner of a free window resizes it; rotateImage turns the picture
 * and getCroppedImage gives the pixels inside the window.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * This stub extends View and draws the bitmap itself, unlike the library's CropImageView, which is
 * a FrameLayout holding an image view and a separate crop overlay.
 */
public class CropImageView extends View {
    private static final int MIN_SIZE = 10;
    private final Paint borderPaint = new Paint();
    private final Paint shadePaint = new Paint();
    private final Rect window = new Rect();
    private Bitmap bitmap;
    private int aspectRatioX = 1, aspectRatioY = 1;
    private boolean fixedAspectRatio;
    private float lastX, lastY;
    private int cornerX, cornerY; // the corner being dragged: -1 left/top, 1 right/bottom, 0 moving the window

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        shadePaint.setColor(0x99000000);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetWindow();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        setFixedAspectRatio(true);
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        resetWindow();
    }

    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, window.left, window.top, window.width(), window.height());
    }

    private void resetWindow() {
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        if (fixedAspectRatio) {
            if (width * aspectRatioY > height * aspectRatioX) {
                width = height * aspectRatioX / aspectRatioY;
            } else {
                height = width * aspectRatioY / aspectRatioX;
            }
        }
        int left = (bitmap.getWidth() - width) / 2, top = (bitmap.getHeight() - height) / 2;
        window.set(left, top, left + width, top + height);
        invalidate();
    }

    /** Picture pixels per view pixel: the picture is drawn fitted into the view. */
    private float scale() {
        if (getWidth() == 0 || getHeight() == 0) {
            return 1f;
        }
        return Math.max((float) bitmap.getWidth() / getWidth(), (float) bitmap.getHeight() / getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        float scale = scale();
        canvas.save();
        canvas.scale(1 / scale, 1 / scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        RectF w = new RectF(window);
        canvas.drawRect(0, 0, bitmap.getWidth(), w.top, shadePaint);
        canvas.drawRect(0, w.bottom, bitmap.getWidth(), bitmap.getHeight(), shadePaint);
        canvas.drawRect(0, w.top, w.left, w.bottom, shadePaint);
        canvas.drawRect(w.right, w.top, bitmap.getWidth(), w.bottom, shadePaint);
        canvas.drawRect(w, borderPaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float scale = scale();
        float x = event.getX() * scale, y = event.getY() * scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float slop = 24 * getResources().getDisplayMetrics().density * scale;
                cornerX = Math.abs(x - window.left) < slop ? -1 : Math.abs(x - window.right) < slop ? 1 : 0;
                cornerY = Math.abs(y - window.top) < slop ? -1 : Math.abs(y - window.bottom) < slop ? 1 : 0;
                if (fixedAspectRatio || cornerX == 0 || cornerY == 0) {
                    cornerX = cornerY = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = Math.round(x - lastX), dy = Math.round(y - lastY);
                if (cornerX == 0) {
                    dx = Math.max(-window.left, Math.min(dx, bitmap.getWidth() - window.right));
                    dy = Math.max(-window.top, Math.min(dy, bitmap.getHeight() - window.bottom));
                    window.offset(dx, dy);
                } else {
                    if (cornerX < 0) {
                        window.left = Math.max(0, Math.min(window.left + dx, window.right - MIN_SIZE));
                    } else {
                        window.right = Math.min(bitmap.getWidth(), Math.max(window.right + dx, window.left + MIN_SIZE));
                    }
                    if (cornerY < 0) {
                        window.top = Math.max(0, Math.min(window.top + dy, window.bottom - MIN_SIZE));
                    } else {
                        window.bottom = Math.min(bitmap.getHeight(), Math.max(window.bottom + dy, window.top + MIN_SIZE));
                    }
                }
                invalidate();
                break;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
