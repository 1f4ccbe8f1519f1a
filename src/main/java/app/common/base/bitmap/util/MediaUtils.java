/*
 * Static helpers for saving and sharing. getOutputFile picks a fresh name in the app's external
 * files folder, and saveBitmap writes a bitmap to it. scanFile tells the media scanner about the
 * file, and showSaved shows a snackbar whose action shares it through a FileProvider. A separable
 * box blur over ARGB pixels sits beside them. No state is kept between calls, so each method
 * stands alone.
 */
package app.common.base.bitmap.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.view.View;

import androidx.core.content.FileProvider;

import com.alnofen.dasheng.pip.camera.R;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.UUID;

/**
 * 媒体文件工具
 */
public class MediaUtils {

    /**
     * The random UUID keeps repeated saves from overwriting each other. The suffix later picks the
     * encoding in saveBitmap and the MIME type in share.
     */
    public static File getOutputFile(Context context, String suffix) {
        return new File(context.getExternalFilesDir(null), UUID.randomUUID() + suffix);
    }

    public static void saveBitmap(Bitmap bitmap, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            // Only names ending in ".png" are written as PNG; any other suffix gives JPEG. Quality
            // 100 matters only for JPEG, since PNG is lossless.
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void share(Context context, File file) {
        // The MIME type is guessed from the file extension. The authority must match a
        // FileProvider declared as package name plus ".fileprovider", and the file must lie under
        // a path it exposes, or getUriForFile throws. The read grant lets the chosen app open the
        // content URI.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType(URLConnection.guessContentTypeFromName(file.getName()))
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * The success snackbar, whose Share action sends the saved file.
     */
    public static void showSaved(View view, File file) {
        Snackbar.make(view, R.string.save_success_tip, Snackbar.LENGTH_LONG)
                .setActionTextColor(Color.parseColor("#c880fd"))
                .setAction(R.string.share, action -> share(view.getContext(), file))
                .show();
    }

    /**
     * Three box blurs across then down, each a running mean along lines, a channel at a time.
     */
    public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
        // The source is blurred in place only when the caller allows it and it is mutable.
        // Otherwise a mutable ARGB_8888 copy is made, so setPixels can write back.
        Bitmap bitmap = canReuseInBitmap && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Three box passes approach a Gaussian. Each pass first runs rows (height lines of width
        // pixels, step 1), then columns (width lines of height pixels, step width).
        for (int pass = 0; pass < 3; pass++) {
            blurLines(pixels, height, width, width, 1, radius);
            blurLines(pixels, width, height, 1, width, radius);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Each line is copied first, so the running sum reads old values while pixels is overwritten.
     * Per 8-bit channel, the sum starts as the window around index 0 with its ends clamped; with
     * radius 2 that is line[0] three times plus line[1] and line[2]. Each output is sum/(2r+1),
     * and the window then slides by adding the clamped pixel at i+r+1 and dropping the one at i-r.
     */
    private static void blurLines(int[] pixels, int lines, int length, int lineStep, int step, int radius) {
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[l * lineStep + i * step];
            }
            for (int shift = 0; shift < 32; shift += 8) {
                int sum = 0;
                for (int k = -radius; k <= radius; k++) {
                    sum += line[Math.min(Math.max(k, 0), length - 1)] >>> shift & 0xff;
                }
                for (int i = 0; i < length; i++) {
                    int index = l * lineStep + i * step;
                    // Only the current channel's byte is replaced. A mean of 8-bit values is at
                    // most 255, so it never spills into the next byte. Shift 24 blurs alpha as
                    // well.
                    pixels[index] = pixels[index] & ~(0xff << shift) | sum / (radius * 2 + 1) << shift;
                    sum += (line[Math.min(i + radius + 1, length - 1)] >>> shift & 0xff)
                            - (line[Math.max(i - radius, 0)] >>> shift & 0xff);
                }
            }
        }
    }
}
