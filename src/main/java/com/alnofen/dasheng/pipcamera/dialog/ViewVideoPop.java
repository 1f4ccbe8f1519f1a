/*
 * A dialog whose only content is a VideoView, which starts playing the given file as soon as the
 * dialog is built, before show is called.
 */
package com.alnofen.dasheng.pipcamera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.VideoView;

import java.io.File;

/**
 * 视频预览
 */
public class ViewVideoPop extends Dialog {
    public ViewVideoPop(Context context, File file) {
        super(context);
        VideoView videoView = new VideoView(context);
        setContentView(videoView);
        videoView.setVideoPath(file.getAbsolutePath());
        videoView.start();
    }
}
