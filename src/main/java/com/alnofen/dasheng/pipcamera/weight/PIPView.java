/*
 * Draws three layers into one offscreen layer: the blurred photo fills the view, the mask erases a
 * hole in it, and the frame is drawn over that hole. Whatever lies beneath the view shows through
 * the hole. Each setter replaces its bitmaps and asks for a redraw, and a null blur bitmap or
 * frame is skipped.
 */
package com.alnofen.dasheng.pipcamera.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 画中画视图: the blurred photo, cut out by the mask so that the photo below shows, under the frame.
 */
public class PIPView extends View {
    public Bitmap blurBitmap, mask, frame;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint clearPaint = new Paint();

    public PIPView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_OUT keeps the existing pixels only where the mask is transparent, so opaque mask
        // pixels erase the blur.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    public void setBlurBitmap(Bitmap blurBitmap) {
        this.blurBitmap = blurBitmap;
        invalidate();
    }

    public void setMaskAndFrame(Bitmap mask, Bitmap frame) {
        this.mask = mask;
        this.frame = frame;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF view = new RectF(0, 0, getWidth(), getHeight());
        // The layer confines the erase to this view's own drawing. Without it, the erase would
        // also clear whatever was drawn beneath the view on the same canvas.
        int layer = canvas.saveLayer(view, null);
        if (blurBitmap != null) {
            canvas.drawBitmap(blurBitmap, null, view, paint);
        }
        if (frame != null) {
            // Mask and frame share the frame's place, fitted into the view.
            float scale = Math.min(view.width() / frame.getWidth(), view.height() / frame.getHeight());
            // For example, a 200x100 view and a 100x100 frame give scale min(2, 1) = 1. The rect
            // is then inset 50 left and right and 0 top and bottom, which centres a 100x100 box.
            view.inset((view.width() - frame.getWidth() * scale) / 2, (view.height() - frame.getHeight() * scale) / 2);
            canvas.drawBitmap(mask, null, view, clearPaint);
            canvas.drawBitmap(frame, null, view, paint);
        }
        canvas.restoreToCount(layer);
    }
}
