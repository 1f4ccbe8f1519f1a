package com.alnofen.dasheng.pipcamera.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.alnofen.dasheng.pip.camera.R;

import app.strings.AppExecutors;
import app.strings.StringConstants;
import app.strings.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 首页
 */
public class MainActivity extends BaseActivity {
    public static final int PICK_PHOTO = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @OnClick({R.id.main_pip, R.id.main_video, R.id.main_gif})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.main_pip) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
        } else if (id == R.id.main_video) {
            startActivity(new Intent(context, VideoRecorder.class));
        } else if (id == R.id.main_gif) {
            startActivity(new Intent(context, MultiPicture2Gif.class));
        }
    }

    /**
     * Copies the picked photo into the cache folder and opens it in the PIP editor.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        AppExecutors.executor.submit(() -> {
            try {
                File file = File.createTempFile("pip", null, getCacheDir());
                try (InputStream in = getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                handler.post(() -> startActivity(new Intent(context, PIPActivity.class)
                        .putExtra(StringConstants.secondaryString, file.getAbsolutePath())));
            } catch (Exception ignored) {
            }
        });
    }
}
