/*
 * Each touch adds a point clamped to the bitmap to a shared list that onDraw turns into a path
 * over the bitmap, while the magnifier redraws an enlarged copy around the finger. Lifting the
 * finger ends the outline, decides whether it is closed and hides the magnifier. The list and the
 * closed flag are static and reset by each constructor, so they describe the outline from the
 * latest view and can be read once it is finished.
 */
package com.dalladex.bikesapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * The free-hand crop view: it draws the picture, records the outline that the finger draws on it in
 * {@link #points} and draws it, and while the finger is down shows the picture enlarged around it in
 * the magnifier. {@link #isOutlineClosed()} tells whether the outline was closed (the finger came back near
 * its start), so that its inside is kept, or left open, so that its outside is kept.
 */
public class FreeCropView extends View {

    /**
     * Static, so it holds the latest view's outline; the constructor puts a new empty list here
     * instead of clearing the old one.
     */
    public static ArrayList<PointF> points = new ArrayList<>();
    private static boolean closed;

    /**
     * A 200 px square at zoom 2 shows the 100 px square of picture around the finger.
     */
    private static final int MAGNIFIER_SIZE = 200;
    private static final float MAGNIFIER_ZOOM = 2f;

    private final Bitmap bitmap;
    private final ImageView magnifierImage;
    private final RelativeLayout magnifierLayout;
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float closeDistance;
    /**
     * Set when the finger lifts; after that every touch is refused, so each view records exactly
     * one outline.
     */
    private boolean finished;

    public FreeCropView(Context context, Bitmap bitmap, ImageView magnifierImage, RelativeLayout magnifierLayout) {
        super(context);
        this.bitmap = bitmap;
        this.magnifierImage = magnifierImage;
        this.magnifierLayout = magnifierLayout;
        points = new ArrayList<>();
        closed = false;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        closeDistance = 30 * context.getResources().getDisplayMetrics().density;
        if (magnifierLayout != null) {
            magnifierLayout.setVisibility(View.INVISIBLE);
        }
    }

    public static boolean isOutlineClosed() {
        return closed;
    }

    /**
     * The path is never closed with close(); a closed outline is joined only by the start point
     * appended on lift, and an empty list gives an empty path.
     */
    private Path outline() {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) {
                path.moveTo(points.get(i).x, points.get(i).y);
            } else {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
        }
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing unscaled at 0, 0 makes view coordinates equal bitmap pixels, which is why
        // touches are clamped to the bitmap's size.
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawPath(outline(), outlinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (finished) {
            return false;
        }
        // For a 500 px wide bitmap, a touch at 620 is stored as 499 and one at -5 as 0.
        float x = Math.max(0, Math.min(event.getX(), bitmap.getWidth() - 1));
        float y = Math.max(0, Math.min(event.getY(), bitmap.getHeight() - 1));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                points.add(new PointF(x, y));
                showMagnifier(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finished = true;
                PointF start = points.isEmpty() ? null : points.get(0);
                // The lift point itself is not stored; at density 2 it must land within 60 px of
                // the start, and at least three points are needed.
                closed = start != null && points.size() > 2 && Math.hypot(x - start.x, y - start.y) <= closeDistance;
                if (closed) {
                    points.add(new PointF(start.x, start.y));
                }
                if (magnifierLayout != null) {
                    magnifierLayout.setVisibility(View.INVISIBLE);
                }
                break;
        }
        invalidate();
        return true;
    }

    /** The picture and the outline around (x, y), enlarged, in the magnifier. */
    private void showMagnifier(float x, float y) {
        if (magnifierImage == null || magnifierLayout == null) {
            return;
        }
        Bitmap zoomed = Bitmap.createBitmap(MAGNIFIER_SIZE, MAGNIFIER_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(zoomed);
        canvas.drawColor(Color.BLACK);
        // The steps run in this order so that (x, y) ends up at the magnifier's centre (100, 100)
        // and a point 50 px to its right lands at the edge; the stroke is doubled too.
        canvas.translate(MAGNIFIER_SIZE / 2f, MAGNIFIER_SIZE / 2f);
        canvas.scale(MAGNIFIER_ZOOM, MAGNIFIER_ZOOM);
        canvas.translate(-x, -y);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawPath(outline(), outlinePaint);
        magnifierImage.setImageBitmap(zoomed);
        magnifierLayout.setVisibility(View.VISIBLE);
    }
}
