/*
 * Wires the picture-in-picture layout to its activity. Four views are stored in the activity's
 * fields, and the back and save buttons both forward to its onClick, which tells them apart by
 * view id. A lookup throws if the layout lacks an id or the view has the wrong type.
 */
package com.alnofen.dasheng.pipcamera.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnofen.dasheng.pip.camera.R;
import com.alnofen.dasheng.pipcamera.weight.PIPView;
import com.alnofen.dasheng.pipcamera.weight.ScaleRotateImageView;

public class PIPActivity_ViewBinding implements Unbinder {

    @UiThread
    public PIPActivity_ViewBinding(final PIPActivity target, View source) {
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.pipView = Utils.findRequiredViewAsType(source, R.id.pipView, "field 'pipView'", PIPView.class);
        target.image_panel = Utils.findRequiredViewAsType(source, R.id.image_panel, "field 'image_panel'", FrameLayout.class);
        // The view with id exchangeImageView is stored in the scaleRotateImageView field, so the
        // field name and the id differ here.
        target.scaleRotateImageView = Utils.findRequiredViewAsType(source, R.id.exchangeImageView, "field 'scaleRotateImageView'", ScaleRotateImageView.class);
        // These debounced listeners ignore a second click that arrives before the first has been
        // handled.
        Utils.findRequiredView(source, R.id.on_back, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source, R.id.save_pip, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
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
