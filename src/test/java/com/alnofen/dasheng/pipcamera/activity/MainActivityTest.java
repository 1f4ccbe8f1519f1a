package com.alnofen.dasheng.pipcamera.activity;

import static com.alnofen.dasheng.pipcamera.activity.TestSupport.click;
import static com.alnofen.dasheng.pipcamera.activity.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alnofen.dasheng.pip.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.strings.StringConstants;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    @Test
    public void pictureInPictureOpensThePickedPhotoInTheEditor() throws Exception {
        click(activity, R.id.main_pip);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        File photo = TestSupport.picture(activity.getFilesDir(), 0xffff0000, 0xff0000ff);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent started = waitFor(() -> shadowOf(activity).getNextStartedActivity());
        String path = started.getStringExtra(StringConstants.secondaryString);
        assertEquals(activity.getCacheDir(), new File(path).getParentFile());
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File(path).toPath()));
        PIPActivity pip = Robolectric.buildActivity(PIPActivity.class, started).setup().get();
        assertEquals(path, pip.imagePath);
    }

    @Test
    public void recordVideoOpensTheRecorder() {
        click(activity, R.id.main_video);
        assertEquals(VideoRecorder.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void picturesToGifOpensTheGifMaker() {
        click(activity, R.id.main_gif);
        assertEquals(MultiPicture2Gif.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
