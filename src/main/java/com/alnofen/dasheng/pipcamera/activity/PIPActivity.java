/*
 * Builds a picture-in-picture image. The photo whose path arrives in the extras goes into a
 * movable, scalable view, and a blurred copy of it goes to PIPView, while frame assets from the
 * material folder fill a horizontal list. Picking an entry loads that frame with its mask and
 * hands both to PIPView. Decoding runs on the shared executor because Glide's submit().get()
 * blocks, and each result is posted through handler so views change only on the main thread.
 * Saving draws the panel into a bitmap and writes a PNG.
 */
package com.alnofen.dasheng.pipcamera.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.alnofen.dasheng.pip.camera.R;
import com.alnofen.dasheng.pipcamera.weight.PIPView;
import com.alnofen.dasheng.pipcamera.weight.ScaleRotateImageView;

import app.strings.AppExecutors;
import app.strings.StringConstants;
import app.strings.base.BaseActivity;
import app.strings.adapter.PipMaterialAdapter;
import app.common.base.bitmap.util.MediaUtils;

import java.io.File;
import java.util.concurrent.Future;

/**
 * 画中画
 */
public class PIPActivity extends BaseActivity {
    /**
     * Whatever this panel draws, at its current size, is what save_pip writes out.
     */
    @BindView(R.id.image_panel)
    public FrameLayout image_panel;
    @BindView(R.id.pipView)
    public PIPView pipView;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public PipMaterialAdapter adapter;

    /**
     * This path is chosen once in onCreate, so repeated saves on the same screen write to the same
     * file.
     */
    public File outputFile;

    /**
     * Holds the most recently submitted load, and each submit replaces it.
     */
    public Future loadTask;

    /**
     * 输入图片路径
     */
    public String imagePath;

    @BindView(R.id.exchangeImageView)
    public ScaleRotateImageView scaleRotateImageView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pip;
    }

    @OnClick({R.id.on_back, R.id.save_pip})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.on_back) {
            onBackPressed();
        } else if (id == R.id.save_pip) {
            try {
                Bitmap bitmap = null;
                if (image_panel != null) {
                    // The bitmap takes the panel's current size. Before layout that size is 0,
                    // createBitmap throws, and the catch below shows the error.
                    bitmap = Bitmap.createBitmap(image_panel.getWidth(), image_panel.getHeight(), Bitmap.Config.ARGB_8888);
                    image_panel.draw(new Canvas(bitmap));
                }
                MediaUtils.saveBitmap(bitmap, outputFile);
                // The media scan lets other apps see the new PNG through the media store. It is
                // skipped when no file was written.
                if (outputFile.exists()) {
                    MediaUtils.scanFile(context, outputFile.getAbsolutePath());
                }
                MediaUtils.showSaved(recyclerView, outputFile);
            } catch (Exception e) {
                Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        outputFile = MediaUtils.getOutputFile(context, StringConstants.pngSuffix);
        imagePath = extras.getString(StringConstants.imagePathKey);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter = new PipMaterialAdapter(context));
        adapter.itemClickListener = (adapter, position) -> {
            // Glide's submit().get() blocks until decoding ends, so this work runs on the
            // executor. A failure, such as a missing mask, is swallowed and the current frame
            // stays.
            loadTask = AppExecutors.executor.submit(() -> {
                try {
                    Uri uri = (Uri) this.adapter.getItem(position);
                    String[] parts = uri.toString().split("\\.");
                    Uri crop = Uri.parse(parts[0] + "_b." + parts[1]);
                    Bitmap frame = Glide.with(context).asBitmap().load(uri).submit().get();
                    Bitmap mask = Glide.with(context).asBitmap().load(crop).submit().get();
                    handler.post(() -> pipView.setMaskAndFrame(mask, frame));
                } catch (Exception ignored) {
                }
            });
        };
        // Only names without an underscore become entries, so the _b mask files are reached only
        // through their frame. If listing fails, the list stays empty.
        try {
            adapter.items.clear();
            // Marks entry 0 as selected, matching the frame loaded by default below.
            adapter.selectedPosition = 0;
            for (String path : getAssets().list("material")) {
                if (!path.contains("_")) {
                    String asset = "material/" + path;
                    adapter.addItem(TextUtils.isEmpty(asset) ? null : Uri.parse("file:///android_asset/" + asset));
                }
            }
            adapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }

        if (!TextUtils.isEmpty(imagePath)) {
            loadTask = AppExecutors.executor.submit(() -> {
                try {
                    Bitmap bitmap = Glide.with(context).asBitmap().load(new File(imagePath)).submit().get();
                    Bitmap blur = MediaUtils.blur(bitmap, 25, false);
                    handler.post(() -> {
                        FrameLayout.LayoutParams layoutParams;
                        // A bitmap whose sides reach the screen width gets a view of its own pixel
                        // size. For example, 4000x3000 on a 1080-pixel-wide screen gives a
                        // 4000x3000 view. A smaller bitmap fills the panel instead.
                        if (bitmap.getWidth() >= displayMetrics.widthPixels || bitmap.getHeight() >= displayMetrics.widthPixels) {
                            layoutParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
                        } else {
                            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        }
                        layoutParams.gravity = Gravity.CENTER;
                        scaleRotateImageView.setLayoutParams(layoutParams);
                        scaleRotateImageView.setImageBitmap(bitmap);
                        pipView.setBlurBitmap(blur);
                    });
                } catch (Exception ignored) {
                }
            });
        }

        // Loads entry 0 as the default frame. The list was filled synchronously above, so this
        // entry exists unless no usable asset names were found; in that case the exception is
        // swallowed.
        loadTask = AppExecutors.executor.submit(() -> {
            try {
                Uri uri = (Uri) this.adapter.getItem(0);
                String[] parts = uri.toString().split("\\.");
                Uri crop = Uri.parse(parts[0] + "_b." + parts[1]);
                Bitmap frame = Glide.with(context).asBitmap().load(uri).submit().get();
                Bitmap mask = Glide.with(context).asBitmap().load(crop).submit().get();
                handler.post(() -> pipView.setMaskAndFrame(mask, frame));
            } catch (Exception ignored) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTask(loadTask);
    }
}
