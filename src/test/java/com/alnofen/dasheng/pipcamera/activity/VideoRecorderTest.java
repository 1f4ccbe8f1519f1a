package com.alnofen.dasheng.pipcamera.activity;

import static android.Manifest.permission.*;
import static com.alnofen.dasheng.pipcamera.activity.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.camera.core.CameraX;

import com.alnofen.dasheng.pip.camera.R;
import com.alnofen.dasheng.pipcamera.dialog.ViewVideoPop;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VideoRecorderTest {
    private VideoRecorder activity;

    private void open(String... granted) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        activity = Robolectric.setupActivity(VideoRecorder.class);
    }

    @Test
    public void opensAskingForCameraThenAudioAndBindsOnceBothAreGranted() {
        open();
        for (String permission : new String[]{CAMERA, RECORD_AUDIO}) {
            assertNull(activity.cameraView.lifecycleOwner);
            assertArrayEquals(new String[]{permission}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
            shadowOf(activity.getApplication()).grantPermissions(permission);
            activity.onRequestPermissionsResult(1, new String[]{permission}, new int[]{0});
        }
        assertSame(activity, activity.cameraView.lifecycleOwner);
    }

    @Test
    public void cameraChangeSwitchesBetweenFrontAndBack() {
        open(CAMERA, RECORD_AUDIO);
        click(activity, R.id.camera_change);
        assertEquals(CameraX.LensFacing.BACK, activity.cameraView.lensFacing);
        click(activity, R.id.camera_change);
        assertEquals(CameraX.LensFacing.FRONT, activity.cameraView.lensFacing);
    }

    @Test
    public void flashTurnsTheTorchOnAndOff() {
        open(CAMERA, RECORD_AUDIO);
        click(activity, R.id.flash_status);
        assertTrue(activity.cameraView.isTorchOn() && activity.flash_status.isActivated());
        click(activity, R.id.flash_status);
        assertFalse(activity.cameraView.isTorchOn() || activity.flash_status.isActivated());
    }

    @Test
    public void recordingCountsAndStopShowsTheSavedVideo() throws Exception {
        recordWhile(() -> activity.elapsedMillis < 2000);
        assertEquals(View.VISIBLE, activity.recorder_time_root.getVisibility());
        assertEquals("00:00:02", activity.recorder_time.getText().toString());
        assertEquals(activity.elapsedMillis, activity.progress.progress, 0);
        assertEquals(R.id.stop_video, activity.viewFlipper.getCurrentView().getId());
        click(activity, R.id.stop_video);
        assertStoppedAndShown();
    }

    @Test
    public void recordingStopsByItselfAt15Seconds() throws Exception {
        recordWhile(() -> activity.recorder_time_root.getVisibility() == View.VISIBLE);
        assertEquals(15099, activity.elapsedMillis);
        assertStoppedAndShown();
    }

    /**
     * Records while the condition holds, 100 ms at a time.
     */
    private void recordWhile(BooleanSupplier condition) {
        open(CAMERA, RECORD_AUDIO);
        click(activity, R.id.take_video);
        for (int i = 0; i < 200 && condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private void assertStoppedAndShown() throws Exception {
        assertEquals(View.GONE, activity.recorder_time_root.getVisibility());
        assertEquals(R.id.take_video, activity.viewFlipper.getCurrentView().getId());
        assertTrue(waitFor(ShadowDialog::getLatestDialog) instanceof ViewVideoPop);
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && activity.outputFile.exists());
    }
}
