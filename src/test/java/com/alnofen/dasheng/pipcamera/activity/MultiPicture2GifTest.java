package com.alnofen.dasheng.pipcamera.activity;

import static com.alnofen.dasheng.pipcamera.activity.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.view.View;

import com.alnofen.dasheng.pip.camera.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.awt.Color;
import java.io.File;

import javax.imageio.*;
import javax.imageio.metadata.IIOMetadataNode;

@RunWith(RobolectricTestRunner.class)
public class MultiPicture2GifTest {
    private final MultiPicture2Gif activity = Robolectric.setupActivity(MultiPicture2Gif.class);

    private void pickTwo() {
        click(activity, R.id.add_image);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Intent result = new Intent();
        result.setClipData(ClipData.newRawUri(null, Uri.parse("file:///android_asset/material/circle.png")));
        result.getClipData().addItem(new ClipData.Item(Uri.parse("file:///android_asset/material/square.png")));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, result);
        idle();
    }

    private File[] gifs() {
        return activity.getExternalFilesDir(null).listFiles((dir, name) -> name.endsWith(".gif"));
    }

    private View snackbar() {
        return activity.findViewById(com.google.android.material.R.id.snackbar_text);
    }

    @Test
    public void pickingTwoPicturesListsBoth() {
        pickTwo();
        assertEquals(2, activity.recyclerView.getChildCount());
        assertEquals("2 pictures chosen", activity.tip_title.getText().toString());
    }

    @Test
    public void theSeekbarSetsAtLeastOneFramePerSecond() {
        activity.frame_rate_seekbar.setProgress(8);
        assertEquals("8", activity.frame_rate_value.getText().toString());
        activity.frame_rate_seekbar.setProgress(0);
        assertEquals("1", activity.frame_rate_value.getText().toString());
    }

    @Test
    public void mergeEncodesThePicturesInOrderAtTheRate() throws Exception {
        pickTwo();
        activity.frame_rate_seekbar.setProgress(4);
        click(activity, R.id.merge_gif_ctrl);
        assertEquals(View.VISIBLE, activity.merge_ing_root.getVisibility());
        waitFor(this::snackbar);
        assertEquals(View.GONE, activity.merge_ing_root.getVisibility());
        File gif = gifs()[0];
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(gif.getPath()));

        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(ImageIO.createImageInputStream(gif));
        assertEquals(2, reader.getNumImages(true));
        Color orange = new Color(reader.read(0).getRGB(0, 0));
        Color blue = new Color(reader.read(1).getRGB(0, 0));
        assertTrue(orange.getRed() > 200 && orange.getBlue() < 60 && blue.getBlue() > 200 && blue.getRed() < 60);
        IIOMetadataNode metadata = (IIOMetadataNode) reader.getImageMetadata(0).getAsTree("javax_imageio_gif_image_1.0");
        assertEquals("25", ((IIOMetadataNode) metadata.getElementsByTagName("GraphicControlExtension").item(0)).getAttribute("delayTime"));
    }

    @Test
    public void mergeWithNoPicturesOnlyShowsATip() {
        click(activity, R.id.merge_gif_ctrl);
        assertEquals("Add pictures first", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.merge_ing_root.getVisibility());
        assertEquals(0, gifs().length);
    }

    @Test
    public void cancelHidesTheOverlayAndNoSuccessFollows() throws Exception {
        pickTwo();
        click(activity, R.id.merge_gif_ctrl);
        click(activity, R.id.merge_cancel);
        assertEquals(View.GONE, activity.merge_ing_root.getVisibility());
        Thread.sleep(1000);
        idle();
        assertNull(snackbar());
    }

    @Test
    public void backClosesTheScreen() {
        click(activity, R.id.on_back);
        assertTrue(activity.isFinishing());
    }
}
