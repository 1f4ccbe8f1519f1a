/*
 * An image the user drags with one finger and drags, scales and rotates with two. Each event is
 * compared with the state saved from the previous event. A change is applied only on a move whose
 * finger count matches the last event, so adding or lifting a finger re-anchors the gesture
 * instead of making it jump.
 */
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
    private float lastX, lastY, lastDistance, lastAngle;

    public ScaleRotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In the parent's coordinates, which the view's own moves leave alone.
        MotionEvent e = MotionEvent.obtain(event);
        // getMatrix holds the view's own translation, scale and rotation, so the copy's points end
        // up in the parent's frame. This keeps the deltas from being skewed by the very moves they
        // cause. A copy is used because transform changes the event in place.
        e.transform(getMatrix());
        // Fingers beyond the first two are ignored.
        int count = Math.min(e.getPointerCount(), 2);
        float x = e.getX(0), y = e.getY(0), distance = 0, angle = 0;
        if (count == 2) {
            float dx = e.getX(1) - x, dy = e.getY(1) - y;
            distance = (float) Math.hypot(dx, dy);
            angle = (float) Math.toDegrees(Math.atan2(dy, dx));
            // With two fingers the anchor is their midpoint, so a pinch also pans with its centre.
            x += dx / 2;
            y += dy / 2;
        }
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && count == lastCount) {
            setTranslationX(getTranslationX() + x - lastX);
            setTranslationY(getTranslationY() + y - lastY);
            // lastDistance is 0 after a one-finger event, which guards the division. For example,
            // fingers 40 apart then 80 apart double the scale, and Y copies X so the aspect ratio
            // holds.
            if (count == 2 && lastDistance > 0) {
                setScaleX(getScaleX() * distance / lastDistance);
                setScaleY(getScaleX());
                // The angle comes from atan2 in degrees. Moving the second finger from due right
                // of the first to due below it adds 90.
                setRotation(getRotation() + angle - lastAngle);
            }
        }
        // Any lift resets the count to 0, so the next move only records positions and starts a
        // fresh drag.
        lastCount = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP ? 0 : count;
        lastX = x;
        lastY = y;
        lastDistance = distance;
        lastAngle = angle;
        // The copy goes back to the pool, and returning true claims the whole gesture.
        e.recycle();
        return true;
    }
}
