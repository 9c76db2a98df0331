/*
 * A single matrix maps the bitmap onto the view and every part works through it: setBitmap resets
 * it, onSizeChanged gives it a starting scale and place once, onDraw draws the bitmap and handles
 * through it, and onTouchEvent picks a mode on touch-down and then moves, scales or turns it on
 * each move. The listener hears about selection, top requests, rotate starts and deletes and
 * decides what they mean. Corners, centre and hit tests all read the bitmap, so setBitmap must
 * come before them.
 */
package com.dalladex.bikesapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A sticker over the picture: it draws its bitmap with its own matrix and, in edit mode, a frame with a
 * delete corner (top left) and a rotate/scale corner (bottom right). Touching the sticker selects it
 * (onEdit) and dragging moves it; dragging the rotate corner turns and scales it about its centre
 * (onRotate); the delete corner removes it (onDeleteClick).
 */
public class StickerView1 extends ImageView {

    /**
     * onTouchEvent calls onDeleteClick, onRotate, onEdit and onTop, each only when a listener has
     * been set.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView1 stickerView);

        void onNext(StickerView1 stickerView);

        void onTop(StickerView1 stickerView);

        void onRotate(StickerView1 stickerView);
    }

    /**
     * Chosen on ACTION_DOWN and cleared on up or cancel; only DRAG and ROTATE change the matrix on
     * a move.
     */
    private static final int NONE = 0, DRAG = 1, ROTATE = 2;

    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rotatePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One radius, 14 dp, serves both drawing and hit tests for the two handles; at density 2 it is
     * 28 px.
     */
    private final float handleRadius;
    private Bitmap bitmap;
    private boolean inEdit;
    /**
     * Keeps later size changes from undoing the user's moves; setBitmap clears it so a new bitmap
     * is placed again.
     */
    private boolean placed;
    private OperationListener operationListener;
    private int mode = NONE;
    private float lastX, lastY;

    public StickerView1(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 14 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        rotatePaint.setColor(Color.BLUE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        matrix.reset();
        placed = false;
        // Places the bitmap now if the view already has a size; at size zero the check below skips
        // it until the real size change.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /** The sticker's corners on the view: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        // Because the corners go through the matrix, they follow every turn and scale; indices 0
        // and 1 are the delete handle and 4 and 5 the rotate handle.
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] corners = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(corners);
        return corners;
    }

    private float[] center() {
        float[] center = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(center);
        return center;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!placed && bitmap != null && w > 0 && h > 0) {
            // a new sticker is a third of the view wide, in its centre
            float scale = Math.min(1f, w / 3f / bitmap.getWidth());
            // The scale is capped at 1: in a 900 px view, a 600 px bitmap gets 0.5 and is shifted
            // 300 px in, and a 200 px one stays at 1.
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
            placed = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                // The modulo wraps around, so at i = 6 the last edge runs from the bottom left
                // back to c[0], c[1].
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, rotatePaint);
        }
    }

    private boolean isOnSticker(float x, float y) {
        Matrix inverse = new Matrix();
        // Mapping the touch back into bitmap pixels makes the test follow the sticker's real
        // turned shape, not a box around it.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // Tested first, so the delete handle wins where both circles overlap; mode stays
                // NONE, so the rest of that gesture changes nothing.
                if (inEdit && Math.hypot(x - c[0], y - c[1]) <= handleRadius) {
                    mode = NONE;
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                if (inEdit && Math.hypot(x - c[4], y - c[5]) <= handleRadius) {
                    mode = ROTATE;
                    if (operationListener != null) {
                        operationListener.onRotate(this);
                    }
                } else if (isOnSticker(x, y)) {
                    mode = DRAG;
                    if (operationListener != null) {
                        operationListener.onEdit(this);
                        operationListener.onTop(this);
                    }
                } else {
                    // Refusing the touch-down means the view gets none of that gesture's later
                    // events.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == ROTATE) {
                    float[] center = center();
                    // Scaling and turning about the centre keep it fixed: going from 100 px right
                    // of it to 200 px below doubles the size and turns 90 degrees.
                    float before = (float) Math.hypot(lastX - center[0], lastY - center[1]);
                    float after = (float) Math.hypot(x - center[0], y - center[1]);
                    double turn = Math.atan2(y - center[1], x - center[0]) - Math.atan2(lastY - center[1], lastX - center[0]);
                    if (before > 0) {
                        matrix.postScale(after / before, after / before, center[0], center[1]);
                    }
                    // Crossing left of the centre can make the atan2 difference jump by about 360,
                    // e.g. 358 instead of -2, which gives the same orientation.
                    matrix.postRotate((float) Math.toDegrees(turn), center[0], center[1]);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // This is saved on touch-down too, so the first move is measured from where the finger
        // landed.
        lastX = x;
        lastY = y;
        return true;
    }
}
