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
 * 画中画视图: the blurred photo, cleared where the mask is opaque so that the photo below shows
 * through, and the frame on top. Touches pass through to the photo.
 */
public class PIPView extends View {
    public Bitmap blurBitmap;
    public Bitmap mask;
    public Bitmap frame;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public PIPView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        // Mask and frame share the frame's place, fitted into the view.
        RectF place = new RectF(view);
        if (frame != null) {
            float scale = Math.min(view.width() / frame.getWidth(), view.height() / frame.getHeight());
            place.inset((view.width() - frame.getWidth() * scale) / 2, (view.height() - frame.getHeight() * scale) / 2);
        }
        int layer = canvas.saveLayer(view, null);
        if (blurBitmap != null) {
            canvas.drawBitmap(blurBitmap, null, view, paint);
        }
        if (mask != null) {
            canvas.drawBitmap(mask, null, place, clearPaint);
        }
        canvas.restoreToCount(layer);
        if (frame != null) {
            canvas.drawBitmap(frame, null, place, paint);
        }
    }
}
