/*
 * Launcher screen. The pip button picks an image, and the other two buttons open the video
 * recorder and the GIF maker. A picked image is copied off the main thread into a temp file in the
 * cache folder. Only after the copy is the editor started, with that file's path rather than the
 * content URI.
 */
package com.alnofen.dasheng.pipcamera.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import com.alnofen.dasheng.pip.camera.R;

import app.strings.AppExecutors;
import app.strings.StringConstants;
import app.strings.base.BaseActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * 首页
 */
public class MainActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.main_pip) {
            // Request code 1 is not checked when the result returns; any OK result with data is
            // handled.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        } else if (id == R.id.main_video) {
            startActivity(new Intent(context, VideoRecorder.class));
        } else if (id == R.id.main_gif) {
            startActivity(new Intent(context, MultiPicture2Gif.class));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The copy runs on the shared executor so that reading a large image does not block
            // the UI, and the start is posted back to the main thread. Any failure is swallowed,
            // so no screen opens.
            AppExecutors.executor.submit(() -> {
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    File file = File.createTempFile("pip", null, getCacheDir());
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    handler.post(() -> startActivity(new Intent(context, PIPActivity.class)
                            .putExtra(StringConstants.imagePathKey, file.getAbsolutePath())));
                } catch (Exception ignored) {
                }
            });
        }
    }
}
