package com.alnofen.dasheng.pipcamera.activity;

import static android.Manifest.permission.*;
import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.view.MotionEvent.PointerCoords;

import androidx.camera.core.CameraX;

import com.alnofen.dasheng.pip.camera.R;
import com.alnofen.dasheng.pipcamera.dialog.ViewVideoPop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import app.strings.AppExecutors;
import app.strings.StringConstants;

import java.io.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Predicate;

import javax.imageio.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

    /**
     * Waits for the background thread, then runs what it posted.
     */
    private static void drain() throws Exception {
        AppExecutors.executor.submit(() -> { }).get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    // Launcher

    @Test
    public void pipButtonOpensACopyOfThePickedPhoto() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        click(activity, R.id.main_pip);
        Intent pick = started(activity);
        assertEquals("image/*", pick.getType());
        File photo = Files.write(Files.createTempFile(null, null), new byte[]{1, 2, 3}).toFile();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        drain();
        File copy = new File(Robolectric.buildActivity(PIPActivity.class, started(activity)).setup().get().imagePath);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void otherButtonsOpenRecorderAndGifMaker() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        click(activity, R.id.main_video);
        assertEquals(VideoRecorder.class.getName(), started(activity).getComponent().getClassName());
        click(activity, R.id.main_gif);
        assertEquals(MultiPicture2Gif.class.getName(), started(activity).getComponent().getClassName());
    }

    // PIP editor, on a black square on a clear ground

    private static PIPActivity openPip() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Files.copy(RuntimeEnvironment.getApplication().getAssets().open("material/square_b.png"), file.toPath());
        Intent intent = new Intent().putExtra(StringConstants.imagePathKey, file.getPath());
        PIPActivity activity = Robolectric.buildActivity(PIPActivity.class, intent).setup().get();
        drain();
        return activity;
    }

    @Test
    public void pipOpensWithPhotoAndFirstMaterial() throws Exception {
        PIPActivity activity = openPip();
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals(0, activity.adapter.selectedPosition);
        assertEquals(0xffff9800, activity.pipView.frame.getPixel(0, 0));
        int edge = Color.alpha(activity.pipView.blurBitmap.getPixel(20, 60));
        assertTrue(edge > 0 && edge < 255);
        assertNotNull(activity.scaleRotateImageView.getDrawable());
    }

    @Test
    public void materialOneShowsItsFrame() throws Exception {
        PIPActivity activity = openPip();
        activity.recyclerView.getChildAt(1).performClick();
        drain();
        assertEquals(0xff2196f3, activity.pipView.frame.getPixel(0, 0));
    }

    @Test
    public void dragAndPinchMoveScaleAndRotatePhoto() throws Exception {
        PIPActivity activity = openPip();
        touch(activity, ACTION_DOWN, at(100, 100));
        touch(activity, ACTION_MOVE, at(130, 120));
        touch(activity, ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, at(130, 120), at(170, 120));
        touch(activity, ACTION_MOVE, at(130, 120), at(130, 200));
        View photo = activity.scaleRotateImageView;
        assertArrayEquals(new float[]{10, 60, 2, 90},
                new float[]{photo.getTranslationX(), photo.getTranslationY(), photo.getScaleY(), photo.getRotation()}, 0.01f);
    }

    private static PointerCoords at(float x, float y) {
        PointerCoords coords = new PointerCoords();
        coords.x = x;
        coords.y = y;
        return coords;
    }

    private static void touch(PIPActivity activity, int action, PointerCoords... pointers) {
        int[] ids = {0, 1};
        activity.image_panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, pointers.length, ids, pointers, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void saveWritesPanelAndSharesIt() throws Exception {
        PIPActivity activity = openPip();
        click(activity, R.id.save_pip);
        Bitmap saved = BitmapFactory.decodeFile(activity.outputFile.getPath());
        int middle = activity.image_panel.getHeight() / 2;
        assertEquals(Color.BLACK, saved.getPixel(100, middle));
        assertEquals(0, saved.getPixel(48, middle));
        assertEquals(0xffff9800, saved.getPixel(5, middle));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(activity.outputFile.getPath()));

        click(activity, com.google.android.material.R.id.snackbar_action);
        Intent send = started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.outputFile.getName(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }

    @Test
    public void pipBackClosesTheScreen() throws Exception {
        PIPActivity activity = openPip();
        click(activity, R.id.on_back);
        assertTrue(activity.isFinishing());
    }

    // Video recorder

    private static VideoRecorder openRecorder(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, RECORD_AUDIO);
        }
        return Robolectric.setupActivity(VideoRecorder.class);
    }

    @Test
    public void asksCameraThenAudioAndBindsWithBoth() {
        VideoRecorder activity = openRecorder(false);
        for (String permission : new String[]{CAMERA, RECORD_AUDIO}) {
            assertNull(activity.cameraView.lifecycleOwner);
            assertArrayEquals(new String[]{permission}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
            shadowOf(activity.getApplication()).grantPermissions(permission);
            activity.onRequestPermissionsResult(1, new String[]{permission}, new int[]{0});
        }
        assertSame(activity, activity.cameraView.lifecycleOwner);
    }

    @Test
    public void cameraChangeSwitchesLens() {
        VideoRecorder activity = openRecorder(true);
        click(activity, R.id.camera_change);
        assertEquals(CameraX.LensFacing.BACK, activity.cameraView.lensFacing);
        click(activity, R.id.camera_change);
        assertEquals(CameraX.LensFacing.FRONT, activity.cameraView.lensFacing);
    }

    @Test
    public void flashTurnsTorchOnAndOff() {
        VideoRecorder activity = openRecorder(true);
        click(activity, R.id.flash_status);
        assertTrue(activity.cameraView.isTorchOn() && activity.flash_status.isActivated());
        click(activity, R.id.flash_status);
        assertFalse(activity.cameraView.isTorchOn() || activity.flash_status.isActivated());
    }

    private static VideoRecorder recordWhile(Predicate<VideoRecorder> condition) {
        VideoRecorder activity = openRecorder(true);
        click(activity, R.id.take_video);
        for (int i = 0; i < 200 && condition.test(activity); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    @Test
    public void recordingCountsAndStopShowsVideo() throws Exception {
        VideoRecorder activity = recordWhile(recorder -> recorder.elapsedMillis < 2000);
        assertEquals(View.VISIBLE, activity.recorder_time_root.getVisibility());
        assertEquals("00:00:02", activity.recorder_time.getText().toString());
        assertEquals(activity.elapsedMillis, activity.progress.progress, 0);
        assertEquals(R.id.stop_video, activity.viewFlipper.getCurrentView().getId());
        click(activity, R.id.stop_video);
        assertStoppedAndShown(activity);
    }

    @Test
    public void recordingStopsItselfAt15Seconds() throws Exception {
        VideoRecorder activity = recordWhile(recorder -> recorder.recorder_time_root.getVisibility() == View.VISIBLE);
        assertEquals(15099, activity.elapsedMillis);
        assertStoppedAndShown(activity);
    }

    private static void assertStoppedAndShown(VideoRecorder activity) throws Exception {
        assertEquals(View.GONE, activity.recorder_time_root.getVisibility());
        assertEquals(R.id.take_video, activity.viewFlipper.getCurrentView().getId());
        drain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ViewVideoPop && dialog.isShowing() && activity.outputFile.exists());
    }

    // Pictures to GIF

    private static MultiPicture2Gif openGifMaker(boolean pickTwo) {
        MultiPicture2Gif activity = Robolectric.setupActivity(MultiPicture2Gif.class);
        if (pickTwo) {
            click(activity, R.id.add_image);
            Intent pick = started(activity);
            assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
            Intent result = new Intent();
            result.setClipData(ClipData.newRawUri(null, Uri.parse("file:///android_asset/material/circle.png")));
            result.getClipData().addItem(new ClipData.Item(Uri.parse("file:///android_asset/material/square.png")));
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, result);
            idle();
        }
        return activity;
    }

    private static File[] gifs(Activity activity) {
        return activity.getExternalFilesDir(null).listFiles((dir, name) -> name.endsWith(".gif"));
    }

    @Test
    public void pickingTwoPicturesListsBoth() {
        MultiPicture2Gif activity = openGifMaker(true);
        assertEquals(2, activity.recyclerView.getChildCount());
        assertEquals("2 pictures chosen", activity.tip_title.getText().toString());
    }

    @Test
    public void seekbarSetsAtLeastOneFramePerSecond() {
        MultiPicture2Gif activity = openGifMaker(false);
        activity.frame_rate_seekbar.setProgress(8);
        assertEquals("8 fps", activity.frame_rate_value.getText().toString());
        activity.frame_rate_seekbar.setProgress(0);
        assertEquals("1 fps", activity.frame_rate_value.getText().toString());
    }

    @Test
    public void mergeEncodesPicturesInOrderAtRate() throws Exception {
        MultiPicture2Gif activity = openGifMaker(true);
        activity.frame_rate_seekbar.setProgress(4);
        click(activity, R.id.merge_gif_ctrl);
        assertEquals(View.VISIBLE, activity.merge_ing_root.getVisibility());
        drain();
        assertNotNull(activity.findViewById(com.google.android.material.R.id.snackbar_text));
        assertEquals(View.GONE, activity.merge_ing_root.getVisibility());
        File gif = gifs(activity)[0];
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(gif.getPath()));

        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(ImageIO.createImageInputStream(gif));
        assertEquals(2, reader.getNumImages(true));
        // The orange circle, then the blue square.
        assertTrue((reader.read(0).getRGB(0, 0) >> 16 & 0xff) > 200 && (reader.read(1).getRGB(0, 0) & 0xff) > 200);
        // The control block 21 F9 04 holds the delay in 1/100 s.
        byte[] bytes = Files.readAllBytes(gif.toPath());
        assertEquals(25, bytes[new String(bytes, "ISO-8859-1").indexOf("!\u00f9\u0004") + 4]);
    }

    @Test
    public void mergeWithNoPicturesOnlyTips() {
        MultiPicture2Gif activity = openGifMaker(false);
        click(activity, R.id.merge_gif_ctrl);
        assertEquals("Add pictures first", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.merge_ing_root.getVisibility());
        assertEquals(0, gifs(activity).length);
    }

    @Test
    public void cancelHidesOverlayWithNoSuccess() throws Exception {
        MultiPicture2Gif activity = openGifMaker(true);
        click(activity, R.id.merge_gif_ctrl);
        click(activity, R.id.merge_cancel);
        assertEquals(View.GONE, activity.merge_ing_root.getVisibility());
        assertTrue(activity.mergeTask.isCancelled());
        drain();
        assertNull(activity.findViewById(com.google.android.material.R.id.snackbar_text));
    }

    @Test
    public void gifBackClosesTheScreen() {
        MultiPicture2Gif activity = openGifMaker(false);
        click(activity, R.id.on_back);
        assertTrue(activity.isFinishing());
    }
}
