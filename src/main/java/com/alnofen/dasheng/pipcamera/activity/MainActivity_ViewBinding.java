package com.alnofen.dasheng.pipcamera.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnofen.dasheng.pip.camera.R;

/**
 * 首页
 */
public class MainActivity_ViewBinding implements Unbinder {

    /**
     * Sends the three buttons to target.onClick.
     */
    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        for (int id : new int[]{R.id.main_pip, R.id.main_video, R.id.main_gif}) {
            Utils.findRequiredView(source, id, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
    }

    @Override
    public void unbind() {
    }
}
