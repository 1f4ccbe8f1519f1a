package com.alnofen.dasheng.pipcamera.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

/**
 * Shared steps of the screen tests.
 */
class TestSupport {

    /**
     * Runs the main looper until the supplier gives something, for at most ten seconds.
     */
    static <T> T waitFor(Supplier<T> supplier) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = supplier.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
        }
        fail("timed out");
        return null;
    }

    /**
     * Clicks as a user would and lets the main looper run what the click posted.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A PNG picture whose left half is one colour and right half another.
     */
    static File picture(File dir, int left, int right) throws Exception {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                image.setRGB(x, y, x < 20 ? left : right);
            }
        }
        File file = File.createTempFile("picture", ".png", dir);
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * The text of the snackbar that shows on the screen, or null.
     */
    static String snackbar(Activity activity) {
        View text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }
}
