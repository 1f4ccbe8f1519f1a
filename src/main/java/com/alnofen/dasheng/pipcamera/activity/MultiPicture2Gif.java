/*
 * Builds an animated GIF from picked pictures. Picks add URIs to the adapter's grid, and the seek
 * bar sets frameRate. merge shows the progress overlay and encodes on the shared executor, then
 * posts success to the main thread. The overlay's visibility doubles as the running flag: cancel
 * hides it, and a finished job that finds it hidden shows nothing.
 */
package com.alnofen.dasheng.pipcamera.activity;

import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifencoder.AnimatedGifEncoder;
import com.alnofen.dasheng.pip.camera.R;

import app.strings.AppExecutors;
import app.strings.StringConstants;
import app.strings.base.BaseActivity;
import app.strings.adapter.PipMaterialAdapter;
import app.common.base.bitmap.util.MediaUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Future;

/**
 * 多图转Gif
 */
public class MultiPicture2Gif extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.frame_rate_seekbar)
    public AppCompatSeekBar frame_rate_seekbar;
    @BindView(R.id.frame_rate_value)
    public TextView frame_rate_value;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tip_title)
    public TextView tip_title;

    /**
     * Found by hand in onCreate rather than bound. It is both the progress overlay and the flag
     * checked when a merge ends.
     */
    public View merge_ing_root;
    public PipMaterialAdapter adapter;
    /**
     * Always at least 1, because onProgressChanged clamps progress 0 up to 1.
     */
    public int frameRate;
    /**
     * Only the latest merge is kept; cancel and onDestroy interrupt it.
     */
    public Future mergeTask;

    @Override
    public int getLayoutId() {
        return R.layout.multi_picture_gif;
    }

    @OnClick({R.id.on_back, R.id.add_image, R.id.click_add_images, R.id.merge_gif_ctrl, R.id.merge_cancel, R.id.merge_ing_root})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.on_back) {
            onBackPressed();
        } else if (id == R.id.add_image || id == R.id.click_add_images) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), 1);
        } else if (id == R.id.merge_gif_ctrl) {
            merge();
        } else if (id == R.id.merge_cancel) {
            // Interrupting stops a queued or running job. Hiding the overlay also suppresses the
            // snackbar when encoding finished just before the cancel arrived.
            cancelTask(mergeTask);
            merge_ing_root.setVisibility(View.GONE);
        }
    }

    public void merge() {
        // An empty list only shows a toast and leaves the overlay hidden, so no empty GIF is
        // written.
        if (adapter.items.isEmpty()) {
            Toast.makeText(context, R.string.gif_no_images, Toast.LENGTH_SHORT).show();
            return;
        }
        merge_ing_root.setVisibility(View.VISIBLE);
        // A fresh random name for each merge, so earlier GIFs are kept.
        File outputFile = MediaUtils.getOutputFile(context, StringConstants.gifSuffix);
        mergeTask = AppExecutors.executor.submit(() -> {
            try (OutputStream out = new FileOutputStream(outputFile)) {
                AnimatedGifEncoder encoder = new AnimatedGifEncoder();
                encoder.start(out);
                // The encoder turns the rate into a per-frame delay in hundredths of a second; for
                // example, 4 fps gives 25.
                encoder.setFrameRate(frameRate);
                // Repeat 0 makes the GIF loop forever.
                encoder.setRepeat(0);
                for (Object image : adapter.items) {
                    // Frames follow list order. Each Glide load targets 480 by 480 and blocks this
                    // worker through get(). An interrupt from cancel makes get() throw, which ends
                    // the merge in the catch.
                    encoder.addFrame(Glide.with(context).asBitmap().load(image).submit(480, 480).get());
                }
                encoder.finish();
                handler.post(() -> {
                    // A merge that was cancelled meanwhile shows nothing.
                    if (merge_ing_root.getVisibility() != View.VISIBLE) {
                        return;
                    }
                    merge_ing_root.setVisibility(View.GONE);
                    // The scan makes the new file visible to media apps. The snackbar hangs on the
                    // grid, and its Share action sends the file.
                    MediaUtils.scanFile(context, outputFile.getAbsolutePath());
                    MediaUtils.showSaved(recyclerView, outputFile);
                });
            } catch (Exception ignored) {
            }
        });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 would give no frame rate, so it is clamped; progress 0 shows "1 fps".
        frameRate = Math.max(1, progress);
        frame_rate_value.setText(frameRate + " fps");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        merge_ing_root = findViewById(R.id.merge_ing_root);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter = new PipMaterialAdapter(context));
        // Called once by hand so that frameRate and its label match the starting progress before
        // any drag.
        onProgressChanged(frame_rate_seekbar, frame_rate_seekbar.getProgress(), false);
        frame_rate_seekbar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Multiple picks arrive as ClipData, while a single pick may come only as the data URI.
        // Both are read, and ClipData wins when present.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                adapter.addItem(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            adapter.addItem(data.getData());
        }
        // The whole list is refreshed because addItem does not notify. The title shows the running
        // total, since new picks append to earlier ones.
        adapter.notifyDataSetChanged();
        tip_title.setText(getString(R.string.gif_selected, adapter.items.size()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A merge still queued or running is interrupted when the screen is destroyed.
        cancelTask(mergeTask);
    }
}
