package com.alnofen.dasheng.pipcamera.activity;

import static com.alnofen.dasheng.pipcamera.activity.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alnofen.dasheng.pip.camera.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    private Intent started(int button) {
        click(activity, button);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pictureInPictureOpensThePickedPhotoInTheEditor() throws Exception {
        Intent pick = started(R.id.main_pip);
        assertEquals("image/*", pick.getType());
        File photo = File.createTempFile("photo", null);
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent intent = waitFor(() -> shadowOf(activity).getNextStartedActivity());
        File copy = new File(Robolectric.buildActivity(PIPActivity.class, intent).setup().get().imagePath);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void theOtherButtonsOpenTheRecorderAndTheGifMaker() {
        assertEquals(VideoRecorder.class.getName(), started(R.id.main_video).getComponent().getClassName());
        assertEquals(MultiPicture2Gif.class.getName(), started(R.id.main_gif).getComponent().getClassName());
    }
}
