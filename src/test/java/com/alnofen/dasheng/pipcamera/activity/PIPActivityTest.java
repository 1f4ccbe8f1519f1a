package com.alnofen.dasheng.pipcamera.activity;

import static com.alnofen.dasheng.pipcamera.activity.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.view.MotionEvent;

import com.alnofen.dasheng.pip.camera.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import app.strings.StringConstants;

import java.io.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PIPActivityTest {
    private static final int CIRCLE_FRAME = 0xffff9800;
    private PIPActivity activity;

    @Before
    public void openOnAPhotoRedOnTheLeftAndBlueOnTheRight() throws Exception {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.RED);
        canvas.clipRect(20, 0, 40, 30);
        canvas.drawColor(Color.BLUE);
        File file = File.createTempFile("photo", ".png");
        photo.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        Intent intent = new Intent().putExtra(StringConstants.secondaryString, file.getPath());
        activity = Robolectric.buildActivity(PIPActivity.class, intent).setup().get();
        waitFor(() -> activity.pipView.frame != null && activity.pipView.blurBitmap != null);
    }

    @Test
    public void opensWithThePhotoAndTheFirstMaterial() {
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals(0, activity.adapter.selectedPosition);
        assertEquals(CIRCLE_FRAME, activity.pipView.frame.getPixel(0, 0));
        assertEquals(Color.BLACK, activity.pipView.mask.getPixel(60, 60));
        int edge = activity.pipView.blurBitmap.getPixel(0, 15);
        assertTrue(Color.red(edge) > Color.blue(edge) && Color.blue(edge) > 0);
        assertNotNull(activity.scaleRotateImageView.getDrawable());
    }

    @Test
    public void choosingMaterialOneShowsItsFrame() throws Exception {
        activity.recyclerView.getChildAt(1).performClick();
        waitFor(() -> activity.pipView.frame.getPixel(0, 0) == 0xff2196f3);
        assertEquals(1, activity.adapter.selectedPosition);
    }

    @Test
    public void dragAndPinchMoveScaleAndRotateThePhoto() {
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 130, 120);
        touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 130, 120, 170, 120);
        touch(MotionEvent.ACTION_MOVE, 130, 120, 130, 200);
        assertEquals(10, activity.scaleRotateImageView.getTranslationX(), 0.01);
        assertEquals(60, activity.scaleRotateImageView.getTranslationY(), 0.01);
        assertEquals(2, activity.scaleRotateImageView.getScaleY(), 0.01);
        assertEquals(90, activity.scaleRotateImageView.getRotation(), 0.01);
    }

    private void touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[i * 2];
            coords[i].y = xy[i * 2 + 1];
        }
        activity.image_panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void saveWritesThePanelAsDrawnAndSharesIt() {
        click(activity, R.id.save_pip);
        Bitmap saved = BitmapFactory.decodeFile(activity.outputFile.getPath());
        int middle = activity.image_panel.getHeight() / 2;
        assertEquals(Color.RED, saved.getPixel(100, middle));
        assertEquals(CIRCLE_FRAME, saved.getPixel(5, middle));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(activity.outputFile.getPath()));

        click(activity, com.google.android.material.R.id.snackbar_action);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.outputFile.getName(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }

    @Test
    public void backClosesTheScreen() {
        click(activity, R.id.on_back);
        assertTrue(activity.isFinishing());
    }
}
