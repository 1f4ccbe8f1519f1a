/*
 * Binds the video recorder layout to its activity. Five views are stored in its fields, and four
 * clickable views forward their clicks to its onClick, which switches on the view id. A required
 * lookup throws when the layout lacks the id or the view has the wrong type.
 */
package com.alnofen.dasheng.pipcamera.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.camera.view.CameraView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jackandphantom.circularprogressbar.CircleProgressbar;
import com.alnofen.dasheng.pip.camera.R;

/**
 *  视频录制
 */
public class VideoRecorder_ViewBinding implements Unbinder {
    /**
     * Runs on the UI thread after the layout has been inflated into source. The activity's fields
     * are filled before any listener here can fire.
     */
    @UiThread
    public VideoRecorder_ViewBinding(final VideoRecorder target, View source) {
        target.cameraView = Utils.findRequiredViewAsType(source, R.id.cameraView, "field 'cameraView'", CameraView.class);
        target.recorder_time_root = Utils.findRequiredViewAsType(source, R.id.recorder_time_root, "field 'recorder_time_root'", CardView.class);
        target.recorder_time = Utils.findRequiredViewAsType(source, R.id.recorder_time, "field 'recorder_time'", TextView.class);
        target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CircleProgressbar.class);
        // flash_status is both a field and a click target, so it is found as a plain View without
        // a type check, and its listener is set through the field. VideoRecorder reads its
        // activated state to toggle the torch.
        target.flash_status = Utils.findRequiredView(source, R.id.flash_status, "field 'flash_status' and method 'onClick'");
        target.flash_status.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source, R.id.camera_change, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // take_video and stop_video share onClick with the other buttons. Debouncing drops a
        // repeat tap that comes before the first has been handled, so a quick double tap runs
        // onClick once.
        Utils.findRequiredView(source, R.id.take_video, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source, R.id.stop_video, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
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
