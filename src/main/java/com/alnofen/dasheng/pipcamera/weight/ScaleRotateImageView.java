package com.alnofen.dasheng.pipcamera.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可拖动、缩放、旋转的图片
 */
public class ScaleRotateImageView extends AppCompatImageView {
    private int lastCount;
    private float lastX;
    private float lastY;
    private float lastDistance;
    private float lastAngle;

    public ScaleRotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In the parent's coordinates the fingers do not move when the view itself moves.
        MotionEvent e = MotionEvent.obtain(event);
        e.transform(getMatrix());
        int count = Math.min(e.getPointerCount(), 2);
        float x = e.getX(0);
        float y = e.getY(0);
        float distance = 0;
        float angle = 0;
        if (count == 2) {
            float dx = e.getX(1) - x;
            float dy = e.getY(1) - y;
            distance = (float) Math.hypot(dx, dy);
            angle = (float) Math.toDegrees(Math.atan2(dy, dx));
            x += dx / 2;
            y += dy / 2;
        }
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && count == lastCount) {
            setTranslationX(getTranslationX() + x - lastX);
            setTranslationY(getTranslationY() + y - lastY);
            if (count == 2 && lastDistance > 0) {
                setScaleX(getScaleX() * distance / lastDistance);
                setScaleY(getScaleX());
                setRotation(getRotation() + angle - lastAngle);
            }
        }
        // A finger that comes or goes starts the gesture again.
        boolean going = action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_DOWN
                || action == MotionEvent.ACTION_POINTER_DOWN;
        lastCount = going ? count : 0;
        lastX = x;
        lastY = y;
        lastDistance = distance;
        lastAngle = angle;
        e.recycle();
        return true;
    }
}
