/*
 * Implements a touch-driven Android view for erasing, restoring or colour-keying parts of a
 * bitmap, with pinch zoom, panning and an undo/redo history. onTouch maps each touch into image
 * coordinates using the zoom factor and the clip bounds saved by onDraw. It then acts according to
 * the state flags: it draws strokes into mEditImage through editCanvas, clears one sampled colour
 * range, or pans and zooms. onDraw shows mBitmap beneath mEditImage and adds the live stroke and
 * the position markers. Each finished edit starts a SaveEditBitmap task that stores a base64 PNG
 * of mEditImage in UndoArray; undo and redo decode an entry into OriginalImage and rebuild
 * mEditImage from it with init.
 */
package com.dalladex.bikesapp.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.dalladex.bikesapp.EraseImage;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Registers itself as its own touch listener, so every input event for this view arrives through
 * onTouch.
 */
public class EraserImplementation extends View implements View.OnTouchListener {

    /**
     * Minimum movement on either axis, in image pixels, before another curve segment joins the
     * path; smaller moves are dropped so finger jitter adds no tiny segments.
     */
    private static final float TOUCH_TOLERANCE = 4;

    private ScaleGestureDetector mScaleDetector;
    /**
     * mBitmap is drawn beneath the edits and feeds the repair shader, OriginalImage is what init
     * copies into mEditImage, and mEditImage is the bitmap editCanvas draws into and the one
     * snapshotted; at construction mBitmap and OriginalImage are the same bitmap.
     */
    public Bitmap mEditImage, OriginalImage, mBitmap;
    public int scaledHeight, scaledWidth, viewWidth, viewHeight;
    /**
     * Tool setup that setMode applies on every touch: 0 clears pixels with a blurred edge, 1
     * paints pixels back from mBitmap, and 2 only resets the overlay alphas.
     */
    public int mode;

    /**
     * Replaced with a new Paint by initPaint after every stroke, which drops whatever setMode gave
     * it until setMode runs again on the next touch.
     */
    public Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint editPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint originalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Canvas editCanvas;

    private float scalePointX;
    private float scalePointY;


    /**
     * mStrokeWidth is the brush width in image pixels at the current zoom, while resizeBeush keeps
     * the width the user chose; for example 30 at zoom 2 gives 15.
     */
    private int mStrokeWidth = 30;
    private int resizeBeush = 30;
    public float circleRadius = 5f;

    public int bitmapWidth;
    public int bitmapHeight;
    /**
     * The brush point sits offsetDistance above the touch point so the finger does not cover where
     * it draws; circleX/circleY hold the touch point itself.
     */
    public int brushX = 100 ;
    public int brushY  = 100;
    public int circleX = 100;
    public int circleY = 200;
    /**
     * resizeDistance is the offset the user chose, and offsetDistance is that value divided by the
     * zoom factor, so the on-screen gap stays the same.
     */
    public int offsetDistance = 100;
    public int resizeDistance = 100;
    /**
     * smoothness is the blur radius of the erase edge before zoom scaling; threshold is the
     * per-channel tolerance that auto-erase uses.
     */
    public int smoothness = 15;
    public int threshold = 20;


    public int pixels[];
    /**
     * Base64 PNG snapshots; the last entry is the current image, and the first is the starting
     * image, which undo keeps because it needs more than one entry.
     */
    public ArrayList<String> UndoArray = new ArrayList<String>();
    public ArrayList<String> RedoArray = new ArrayList<String>();
    /**
     * mPosX/mPosY are the pan translation that onDraw applies after scaling; mLastTouchX/Y hold
     * the previous pan position in image units.
     */
    private float mPosX, mPosY, cY,cX, mLastTouchX, mLastTouchY;
    private float mScaleFactor = 1.f;
    public final Path editPath = new Path();
    public final Paint strokePaint = new Paint();
    /**
     * Checked in this order by onTouch: eraser or repair first, then auto-erase, then zoom, so
     * only the first flag that is set takes effect.
     */
    public boolean eraserState = false;
    public boolean autoeraserState = false;
    public boolean repairState = false;
    public boolean zoomState = false;
    /**
     * Last brush point added to editPath, used for the movement tolerance and for the curve
     * midpoints.
     */
    private int mX, mY;
    private Paint cirle,cirle_offset,auto_erase_circle;
    /**
     * Visible area in image coordinates, captured in onDraw after the canvas transform; onTouch
     * needs its left and top edges to map touches.
     */
    public  Rect clipBounds;
    /**
     * The cast requires the hosting context to be an EraseImage, because the seekbar layouts are
     * switched through it.
     */
    public final EraseImage eraseActivity;


    /**
     * Static accessors that ScaleListener uses to read and update the shared zoom factor.
     */
    public static float getScaleFactor(EraserImplementation eraser) {
        return eraser.mScaleFactor;
    }

    public static void scaleByFactor(EraserImplementation eraser, float factor) {
        eraser.mScaleFactor *= factor;
    }

    public static void setScaleFactor(EraserImplementation eraser, float factor) {
        eraser.mScaleFactor = factor;
    }


    public EraserImplementation(Context context, Bitmap bitmap) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        this.setOnTouchListener(this);
        mBitmap = bitmap;
        OriginalImage = bitmap;

        editCanvas = new Canvas();

        eraseActivity = (EraseImage) context;

        // Software layer so the CLEAR transfer mode and BlurMaskFilter set by setMode are drawn
        // through software rendering.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // initPaint must run before init, which copies OriginalImage through brushPaint; setColor
        // after setAlpha(0) resets alpha to opaque, so the copy is not faded.
        initPaint();
        init();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setXfermode(null);
        strokePaint.setAntiAlias(true);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());

        // Stores the starting image as the first undo entry.
        new SaveEditBitmap().execute();

        cirle = new Paint();
        cirle.setAntiAlias(true);
        cirle.setColor(Color.RED);
        cirle.setStrokeWidth(5f);
        cirle.setStyle(Paint.Style.FILL);
        cirle.setStrokeJoin(Paint.Join.ROUND);
        cirle.setStrokeCap(Paint.Cap.ROUND);


        cirle_offset = new Paint();
        cirle_offset.setColor(Color.BLUE);
        cirle_offset.setAntiAlias(true);
        cirle_offset.setStrokeWidth(5f);
        cirle_offset.setStyle(Paint.Style.STROKE);
        cirle_offset.setStrokeJoin(Paint.Join.ROUND);
        cirle_offset.setStrokeCap(Paint.Cap.ROUND);


        auto_erase_circle = new Paint();
        auto_erase_circle.setColor(Color.RED);
        auto_erase_circle.setAntiAlias(true);
        auto_erase_circle.setStrokeWidth(2f);
        auto_erase_circle.setStyle(Paint.Style.STROKE);
        auto_erase_circle.setStrokeJoin(Paint.Join.ROUND);
        auto_erase_circle.setStrokeCap(Paint.Cap.ROUND);

        // Hides mBitmap underneath until repair mode raises this alpha.
        originalPaint.setAlpha(0);
        invalidate();

    }


    /**
     * Sets both distances and then rescales the offset for the zoom; for example size 100 at zoom
     * 2 gives an offsetDistance of 50.
     */
    public void OffsetDistance(int size) {

        offsetDistance = resizeDistance = size;

        brushX = circleX;
        brushY = circleY - offsetDistance;
        ResizeDustanceOffset();
        invalidate();

    }

    public void ResizeDustanceOffset() {

        // Integer truncation: resizeDistance 100 at zoom 3 gives 33.
        offsetDistance = (int) (resizeDistance / mScaleFactor);
        brushY = circleY - offsetDistance;
        invalidate();
    }


    /**
     * Hides all three seekbars while a stroke is in progress and, on release, shows only those for
     * the active tool; auto-erase is checked first, and if no flag is set a visible request
     * changes nothing.
     */
    public void SeekBarVisibility(boolean visible){

        if (visible){

            if (autoeraserState){
                eraseActivity.threshold_layout.setVisibility(View.VISIBLE);
                eraseActivity.brush_offset_layout.setVisibility(View.VISIBLE);
                eraseActivity.smoothness_layout.setVisibility(View.INVISIBLE);
            }else if (eraserState){

                //for eraser
                eraseActivity.threshold_layout.setVisibility(View.INVISIBLE);
                eraseActivity.brush_offset_layout.setVisibility(View.VISIBLE);
                eraseActivity.smoothness_layout.setVisibility(View.VISIBLE);
            }else if (repairState){

                //for repair
                eraseActivity.threshold_layout.setVisibility(View.INVISIBLE);
                eraseActivity.brush_offset_layout.setVisibility(View.VISIBLE);
                eraseActivity.smoothness_layout.setVisibility(View.INVISIBLE);
            }


        }else {

            //all seekbar hide
            eraseActivity.threshold_layout.setVisibility(View.INVISIBLE);
            eraseActivity.brush_offset_layout.setVisibility(View.INVISIBLE);
            eraseActivity.smoothness_layout.setVisibility(View.INVISIBLE);

        }
    }


    /**
     * Markers are hidden by drawing them in Color.TRANSPARENT rather than skipping them; onTouch
     * sets these colours again on each touch, overriding this choice.
     */
    public void UpdateCategoryBrush(boolean eraserState,boolean repairState){


        if (eraserState){


            cirle_offset.setColor(Color.BLUE);
            cirle.setColor(Color.RED);
            auto_erase_circle.setColor(Color.TRANSPARENT);
        }else {

            cirle_offset.setColor(Color.TRANSPARENT);
            if (repairState){

                cirle.setColor(Color.RED);
                auto_erase_circle.setColor(Color.RED);


            }else {
                cirle.setColor(Color.TRANSPARENT);
                auto_erase_circle.setColor(Color.TRANSPARENT);
            }

        }
        invalidate();

    }

    /**
     * Returns null if decoding throws, and BitmapFactory.decodeByteArray also returns null when
     * the bytes are not an image.
     */
    public Bitmap decodeBase64(String input) {
        try {
            byte[] decodedBytes = new byte[0];
            {
                decodedBytes = Base64.decode(input, Base64.DEFAULT);
            }
            return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);

        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }


    /**
     * PNG keeps the alpha channel, so erased transparent pixels survive the snapshot round trip;
     * PNG ignores the quality value of 100. Any failure returns null.
     */
    @SuppressLint("WrongThread")
    public String encodeTobase64(Bitmap image) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
            return encoded;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * Copies the pixels into a new bitmap, so later drawing on mEditImage does not change the
     * copy; as a side effect it sets bitmapWidth, bitmapHeight and pixels.
     */
    public Bitmap getBitmap() {

        bitmapWidth = mEditImage.getWidth();
        bitmapHeight = mEditImage.getHeight();
        pixels = new int[bitmapWidth * bitmapHeight];
        mEditImage.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        return Bitmap.createBitmap(pixels, bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
    }


    public void init() {

        // Replaces mEditImage with a new bitmap of OriginalImage's size and rebinds editCanvas to
        // it, so callers set OriginalImage first; earlier edits are discarded.
        mEditImage = Bitmap.createBitmap(OriginalImage.getWidth(), OriginalImage.getHeight(), Bitmap.Config.ARGB_8888);
        editCanvas.setBitmap(mEditImage);
        editCanvas.drawBitmap(OriginalImage, 0, 0, brushPaint);
        invalidate();
    }

    public void initPaint() {
        // A new Paint object drops the transfer mode, mask filter and shader that setMode
        // attached, which is why each stroke is committed before this call.
        brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        brushPaint.setAlpha(0);
        brushPaint.setColor(Color.WHITE);
        brushPaint.setStrokeWidth(mStrokeWidth);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setAntiAlias(true);
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            scaleByFactor(EraserImplementation.this, scaleFactor);
            // Multiplies the zoom by the gesture step and clamps it to 1..5; for example 4.5 times
            // 1.2 gives 5.4, which is clamped to 5.
            setScaleFactor(EraserImplementation.this, Math.max(1.0f, Math.min(getScaleFactor(EraserImplementation.this), 5.0f)));
            invalidate();
            return true;
        }
    }


    @Override
    public final void onDraw(Canvas canvas) {
        scaledWidth = mEditImage.getScaledWidth(canvas);
        scaledHeight = mEditImage.getScaledHeight(canvas);
        // Scales around the centre of the image and then pans, so all later drawing uses image
        // pixel coordinates.
        canvas.scale(mScaleFactor, mScaleFactor, scaledWidth / 2, scaledHeight / 2);
        canvas.translate(mPosX, mPosY);
        // The source is drawn first, at alpha 0 or 0x78, and the edited image on top, so in repair
        // mode the erased areas show the source faintly.
        canvas.drawBitmap(mBitmap, 0, 0, originalPaint);
        canvas.drawBitmap(mEditImage, 0, 0, editPaint);
        clipBounds = canvas.getClipBounds();
        // While the finger is down the stroke is visible only here; it is written into mEditImage
        // with brushPaint on ACTION_UP.
        canvas.drawPath(editPath, brushPaint);

        if (autoeraserState) {

            cirle_offset.setColor(Color.TRANSPARENT);

            // Crosshair of four arms that leave a 2-pixel gap at the brush point, ringed by a
            // circle of the brush diameter.
            canvas.drawLine(brushX - mStrokeWidth / 2 , brushY, brushX - 2, brushY, auto_erase_circle);
            canvas.drawLine(brushX + 2, brushY, brushX + mStrokeWidth / 2, brushY, auto_erase_circle);
            canvas.drawLine(brushX, brushY - mStrokeWidth / 2, brushX, brushY - 2, auto_erase_circle);
            canvas.drawLine(brushX, brushY + 2, brushX, brushY + mStrokeWidth / 2, auto_erase_circle);

            canvas.drawCircle(brushX, brushY, mStrokeWidth / 2, auto_erase_circle);

        }


        canvas.drawCircle(circleX, circleY, circleRadius, cirle);
        canvas.drawCircle(brushX, brushY, mStrokeWidth / 2, cirle_offset);

        // View size is recorded for the pan limits in onTouch.
        viewWidth = getWidth();
        viewHeight = getHeight();


    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {


        // No touch is handled before the first onDraw has set clipBounds.
        if (clipBounds == null) return false;
        // Applied on every event because initPaint replaces brushPaint after each stroke.
        setMode(mode);


        // Screen to image coordinates: at zoom 2 with clipBounds.left 50, a touch at x 200 maps to
        // 200 / 2 + 50 = 150.
        circleX = (int) (event.getX() / mScaleFactor + clipBounds.left);
        circleY = (int) (event.getY() / mScaleFactor + clipBounds.top);

        brushX = circleX;
        brushY = circleY - offsetDistance;
        // Rescales marker size, brush width and offset for the current zoom; ResizeDustanceOffset
        // sets brushY again using the updated offset.
        resizePontCircle_OffsetCircle();
        ResizeDustanceOffset();

        if (eraserState||repairState)
        {


            brushPaint.setStrokeWidth(mStrokeWidth);

            cirle_offset.setColor(Color.BLUE);
            cirle.setColor(Color.RED);
            auto_erase_circle.setColor(Color.TRANSPARENT);
            int eventAction = event.getAction();
            switch (eventAction)
            {
                case MotionEvent.ACTION_DOWN:


                    SeekBarVisibility(false);
                    editPath.reset();
                    editPath.moveTo(brushX, brushY);
                    mX = brushX;
                    mY = brushY;
                    // strokePaint is transparent in modes 0 and 1, so this and the ACTION_MOVE
                    // draw leave mEditImage unchanged.
                    editCanvas.drawPath(editPath, strokePaint);

                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = Math.abs(brushX - mX);
                    float dy = Math.abs(brushY - mY);
                    if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE)
                    {
                        // Smooths the path with the previous point as control and the midpoint as
                        // end; from (100,100) to brush (110,104), dx is 10, so
                        // quadTo(100,100,105,102) is added.
                        editPath.quadTo(mX, mY, (brushX + mX) / 2, (brushY + mY) / 2);
                        mX = brushX;
                        mY = brushY;
                        editCanvas.drawPath(editPath, strokePaint);
                    }
                    break;
                case MotionEvent.ACTION_UP:

                    SeekBarVisibility(true);

                    editPath.lineTo(brushX, brushY);
                    // Commits the stroke: the CLEAR mode erases with a blurred edge, or the
                    // mBitmap shader paints source pixels back at the same positions; this must
                    // happen before initPaint discards those settings.
                    editCanvas.drawPath(editPath, brushPaint);
                    initPaint();
                    editPath.reset();
                    // Saves the edited image as a new undo entry.
                    new SaveEditBitmap().execute();
                    break;
                default:
                    // Other actions, such as cancel or extra pointers, are not consumed and cause
                    // no redraw.
                    return false;
            }

            invalidate();
        }
        else if (autoeraserState)
        {

            int eventAction = event.getAction();
            cirle_offset.setColor(Color.TRANSPARENT);
            cirle.setColor(Color.RED);
            auto_erase_circle.setColor(Color.RED);
            // Down and move only reposition the crosshair; the image changes only on release.
            if (eventAction== MotionEvent.ACTION_DOWN  || eventAction == MotionEvent.ACTION_MOVE) {

                SeekBarVisibility(false);
                invalidate();
            }
            else if (eventAction == MotionEvent.ACTION_UP)
            {

                if (brushY>mEditImage.getHeight())
                    System.out.println("     ");

                try {

                    // getPixel throws for coordinates outside the bitmap; the catch below then
                    // leaves the image unchanged.
                    int pixel = mEditImage.getPixel(brushX, brushY);

                    int r = Color.red(pixel);
                    int g = Color.green(pixel);
                    int b = Color.blue(pixel);
                    System.out.println("### r g b " + r + " " + g +" "+ b);

                    // Inclusive range per channel: a pixel of (200,150,90) with threshold 20
                    // matches red 180–220, green 130–170 and blue 70–110.
                    int range = threshold;
                    int rl = r - range, rh = r + range;
                    int gl = g - range, gh = g + range;
                    int bl = b - range, bh = b + range;


                    // A pure black sample is skipped, and the image is left as it is.
                    if ((r == 0 && g == 0 && b == 0));
                    else
                    {
                        // Matching pixels become fully transparent black; the result becomes
                        // OriginalImage, and init rebuilds mEditImage from it.
                        OriginalImage = repleceIntervalColor(mEditImage, rl, rh, gl, gh, bl, bh, (0 << 24) | (0 << 16) | (0 << 8));

                        brushPaint.setXfermode(null);

                        init();
                        editPaint.setAlpha(0xff);
                        editCanvas.drawBitmap(mEditImage, 0, 0, editPaint);
                        new SaveEditBitmap().execute();
                        invalidate();
                    }

                    SeekBarVisibility(true);

                } catch (Exception e) {
                    // the touched point lies outside the image; leave it unchanged
                    SeekBarVisibility(true);
                }
            }



        }
        else
        {

            if (zoomState) {
                // The scale detector sees every event first, and panning below runs only while no
                // pinch is in progress.
                mScaleDetector.onTouchEvent(event);
                final int action = event.getAction();
                switch (action & MotionEvent.ACTION_MASK)
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        final float x=(event.getX()-scalePointX)/mScaleFactor;
                        final float y=(event.getY()-scalePointY)/mScaleFactor;
                        cX = x - mPosX + scalePointX;
                        cY = y - mPosY + scalePointY;
                        mLastTouchX = x;
                        mLastTouchY = y;
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                    {
                        final float x=(event.getX()-scalePointX)/mScaleFactor;
                        final float y=(event.getY()-scalePointY)/mScaleFactor;
                        cX = x - mPosX + scalePointX;
                        cY = y - mPosY + scalePointY;
                        if (!mScaleDetector.isInProgress())
                        {
                            // Dividing by the zoom makes the pan delta follow the finger in image
                            // units.
                            final float dx = x - mLastTouchX;
                            final float dy = y - mLastTouchY;
                            mPosX += dx;
                            mPosY += dy;

                            // Keeps at least part of the image on screen; the lower limit is
                            // tighter above zoom 2.2, for example 350 instead of 550 when
                            // viewHeight is 1000.
                            if (mPosX <= -0.5 * scaledWidth)
                                mPosX = -(float) (0.5 * scaledWidth);
                            if (mPosY <= -0.5 * scaledHeight)
                                mPosY = -(float) (0.5 * scaledHeight);
                            if (mPosX >= 0.5 * viewWidth)
                                mPosX = (float) (0.5 * viewWidth);

                            if (mScaleFactor > 2.2) {
                                if (mPosY >= (0.35 * viewHeight)) {
                                    mPosY = (float) (0.35 * viewHeight);
                                }
                            } else {
                                if (mPosY >= (0.55 * viewHeight)) {
                                    mPosY = (float) (0.55 * viewHeight);
                                }
                            }
                            invalidate();
                        }

                        mLastTouchX = x;
                        mLastTouchY = y;
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    {

                        final float x=(event.getX()-scalePointX)/mScaleFactor;
                        final float y=(event.getY()-scalePointY)/mScaleFactor;
                        cX = x - mPosX + scalePointX;
                        cY = y - mPosY + scalePointY;
                        // Cleared so the next gesture starts from the position set on its own
                        // ACTION_DOWN.
                        mLastTouchX = 0;
                        mLastTouchY = 0;
                        invalidate();
                        break;
                    }
                }
            }
        }


        invalidate();
        // Consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }


    public void redo() {
        System.out.println("%%%%%% AutoErase_redo.size() " + RedoArray.size());
        if (RedoArray.size() > 0) {
            // The latest entry undone comes back first; it goes onto UndoArray as the current
            // state and is then decoded and shown.
            String bitmapRedo = RedoArray.remove(RedoArray.size() - 1);
            System.out.println("%%%%%% AutoErase_redo.size()-1  ==  " + RedoArray.size());
            UndoArray.add(bitmapRedo);
            System.out.println("%%%%%% AutoErase_redo.size()-1 show ==  " + (RedoArray.size() - 1));
            OriginalImage = decodeBase64(bitmapRedo);

            init();
            editPaint.setAlpha(0xff);
            editCanvas.drawBitmap(mEditImage, 0, 0, editPaint);
            invalidate();
        }
    }


    // Replaces every pixel whose red, green and blue lie within the given ranges with newColor.
    public Bitmap repleceIntervalColor(Bitmap img, int rl, int rh, int gl, int gh, int bl, int bh, int newColor)
    {
        // Works on a copied pixel array in row-major order, index i * width + j, so img itself is
        // not modified; a pixel is replaced only when all three channels are within their bounds,
        // whatever its alpha.
        int imgWidth = img.getWidth();
        int imgHeight = img.getHeight();
        int[] imgPixels = new int[imgWidth * imgHeight];
        img.getPixels(imgPixels, 0, imgWidth, 0, 0, imgWidth, imgHeight);
        for (int i = 0; i < imgHeight; i++)
        {
            for (int j = 0; j < imgWidth; j++)
            {
                if(Color.red(imgPixels[i * imgWidth + j])>=rl && Color.red(imgPixels[i * imgWidth + j])<= rh)
                {

                    if ((Color.green(imgPixels[i * imgWidth + j])) >= gl && (Color.green(imgPixels[i * imgWidth + j]) <= gh))
                    {

                        if ((Color.blue(imgPixels[i * imgWidth + j])) >= bl &&  (Color.blue(imgPixels[i * imgWidth + j]) <= bh))
                        {
                            imgPixels[i * imgWidth + j] = newColor;
                        }
                    }
                }
            }
        }
        Bitmap newImg = Bitmap.createBitmap(imgPixels, imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
        return  newImg;
    }





    public void resizePontCircle_OffsetCircle() {

        // Keeps marker and brush the same size on screen at any zoom: resizeBeush 30 at zoom 2.5
        // gives a width of 12 after truncation.
        circleRadius = 10f / mScaleFactor;
        mStrokeWidth = (int) (resizeBeush / mScaleFactor);
        brushPaint.setStrokeWidth(mStrokeWidth);
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
        switch (mode) {
            case 0:
                originalPaint.setAlpha(0);
                overlayPaint.setAlpha(0xFF);
                brushPaint.setColor(Color.WHITE);
                // CLEAR makes covered pixels transparent; the blur radius shrinks with zoom so the
                // edge softness looks the same on screen.
                brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                brushPaint.setMaskFilter(new BlurMaskFilter(smoothness / mScaleFactor, BlurMaskFilter.Blur.NORMAL));
                strokePaint.setAlpha(0);
                strokePaint.setColor(Color.TRANSPARENT);
                break;
            case 1:
                originalPaint.setAlpha(0x78);
                overlayPaint.setAlpha(0xFF);
                brushPaint.setXfermode(null);
                brushPaint.setMaskFilter(null);
                strokePaint.setAlpha(0);
                brushPaint.setColor(Color.WHITE);
                // CLAMP extends the edge pixels past the bitmap bounds; strokes paint back the
                // source pixel found at each position.
                Shader shader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                brushPaint.setShader(shader);
                break;
            case 2:
                originalPaint.setAlpha(0);
                overlayPaint.setAlpha(0xFF);
                // Returns before invalidate, and the brush is left as it was.
                return;
            default:
                return;
        }
        invalidate();
    }

    public void setPaintStrokeWidth(int width) {
        mStrokeWidth = width;
        resizeBeush = width;
        // Sets both widths before rescaling, because resizePontCircle_OffsetCircle derives
        // mStrokeWidth from resizeBeush.
        resizePontCircle_OffsetCircle();
        brushPaint.setStrokeWidth(mStrokeWidth);
        invalidate();
    }


    public void setSmoothness(int progress) {
        smoothness = progress;
        // Uses the current zoom; setMode builds the filter again from smoothness on the next
        // touch.
        brushPaint.setMaskFilter(new BlurMaskFilter(smoothness / mScaleFactor, BlurMaskFilter.Blur.NORMAL));
        invalidate();
    }


    public void sethresoldSize(int progress) {
        // Read only when the next auto-erase release samples a pixel.
        threshold = progress;
        invalidate();

    }


    public void undo() {
        System.out.println("%%%%%% AutoErase_undo.size() " + UndoArray.size());
        // Needs two entries so the starting image is never removed; the top entry moves to
        // RedoArray, and the entry now on top is decoded and shown.
        if (UndoArray.size() > 1) {
            String bitmapUndo = UndoArray.remove(UndoArray.size() - 1);
            System.out.println("%%%%%% AutoErase_undo.size()-1  ==  " + UndoArray.size());
            RedoArray.add(bitmapUndo);
            if (UndoArray.size() > 0) {

                bitmapUndo = UndoArray.get(UndoArray.size() - 1);
                System.out.println("%%%%%% AutoErase_undo.size()-1 show  ==  " + (UndoArray.size() - 1));
                OriginalImage = decodeBase64(bitmapUndo);
                brushPaint.setXfermode(null);
                init();
                editPaint.setAlpha(0xff);
                editCanvas.drawBitmap(mEditImage, 0, 0, editPaint);
                invalidate();

            }

        }
    }



    // The picture is taken on the main thread, where it is drawn; the lists are only touched there too.
    public class SaveEditBitmap extends AsyncTask<Void, Void, Void> {
        /**
         * Captured when the task is created, before execute, so strokes made while encoding runs
         * do not reach this entry.
         */
        private final Bitmap snapshot = getBitmap();
        private String encoded;

        @Override
        public final Void doInBackground(Void... params) {

            // The PNG and base64 encoding runs off the main thread.
            encoded = encodeTobase64(snapshot);
            return null;
        }

        @Override
        public final void onPostExecute(Void aVoid) {
            // Appended when the task finishes, and this entry becomes the state that undo returns
            // to next.
            UndoArray.add(encoded);
            RedoArray.clear(); // a new edit ends what could be redone
            System.out.println("%%%%%% AutoErase_undo.size " + UndoArray.size());
        }
    }



}
