package com.alnofen.dasheng.pipcamera.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.util.function.Supplier;

class TestSupport {

    /**
     * Runs the main looper until the supplier gives something, for at most ten seconds.
     */
    static <T> T waitFor(Supplier<T> supplier) throws InterruptedException {
        for (int i = 0; i < 500; i++, Thread.sleep(20)) {
            idle();
            T value = supplier.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
        }
        fail("timed out");
        return null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View click(Activity activity, int id) {
        View view = activity.getWindow().getDecorView().findViewById(id);
        view.performClick();
        idle();
        return view;
    }
}
