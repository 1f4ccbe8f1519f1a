/*
 * Connects the GIF-from-pictures screen's layout to its target. Four views are looked up and
 * stored in the target's fields, and six clickable views get listeners that all forward to the
 * target's single onClick, passing the clicked view. A required lookup throws if the layout lacks
 * the id or the view has the wrong type, so the layout must contain every id used here.
 */
package com.alnofen.dasheng.pipcamera.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnofen.dasheng.pip.camera.R;

/**
 * 多图转Gif
 */
public class MultiPicture2Gif_ViewBinding implements Unbinder {

    /**
     * This must run after the layout has been inflated into source, since every view is found
     * under it. The target's fields are set before the constructor returns.
     */
    @UiThread
    public MultiPicture2Gif_ViewBinding(final MultiPicture2Gif target, View source) {
        target.frame_rate_seekbar = Utils.findRequiredViewAsType(source, R.id.frame_rate_seekbar, "field 'frame_rate_seekbar'", AppCompatSeekBar.class);
        target.frame_rate_value = Utils.findRequiredViewAsType(source, R.id.frame_rate_value, "field 'frame_rate_value'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tip_title = Utils.findRequiredViewAsType(source, R.id.tip_title, "field 'tip_title'", TextView.class);
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled on the main thread, so a quick double tap runs onClick once.
        Utils.findRequiredView(source, R.id.on_back, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source, R.id.add_image, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source, R.id.click_add_images, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source, R.id.merge_gif_ctrl, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source, R.id.merge_cancel, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The merge progress root also gets a listener, which makes it clickable, so taps on that
        // overlay go to onClick and are not passed to the views behind it.
        Utils.findRequiredView(source, R.id.merge_ing_root, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {

    }
}
