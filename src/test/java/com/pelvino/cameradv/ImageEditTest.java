/*
 * Exercises the photo editor, the crop screen and the effect screen on real image files. It uses
 * native graphics, so bitmaps are truly encoded and decoded. setUp installs TestMediaStore, runs
 * AsyncTask work inline and writes a 40 by 30 grey JPEG. The editor opens on that file's
 * MediaStore Uri. startFrom takes the Intent the editor started and builds that screen from it.
 * Each test decodes the file afterwards to check what Done wrote.
 */
package com.pelvino.cameradv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvino.cameradv.ImageEditLib.ImageEditActivity;
import com.pelvino.cameradv.ImageEditLib.ImageEditClipActivity;
import com.pelvino.cameradv.ImageEditLib.ImageEditEffectActivity;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.UCropView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

import uk.co.senab.photoview.PhotoView;

/** Photo edit: ImageEditActivity's actions, the crop screen and the effect screen on a real JPEG. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Tests rewrite this file to set up each case and read it back to check what the screens
     * saved.
     */
    private File photo;

    @Before
    public void setUp() throws Exception {
        TestMediaStore.install();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        photo = folder.newFile("p.jpg");
        writeJpeg(photo, 40, 30, Color.rgb(100, 100, 100));
    }

    /**
     * A single-colour bitmap saved as JPEG at quality 100, so decoded sizes are exact and colours
     * stay close.
     */
    private static void writeJpeg(File file, int w, int h, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /**
     * Asserts which screen was started and builds it with the very same Intent, so it gets the
     * editor's extras.
     */
    private static <T extends AppCompatActivity> T startFrom(AppCompatActivity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * A 2000 by 200 layout gives the horizontal action list room to create its first child, whose
     * iv_bg takes the click.
     */
    private static View firstAction(RecyclerView actions) {
        actions.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        actions.layout(0, 0, 2000, 200);
        return actions.getChildAt(0).findViewById(R.id.iv_bg);
    }

    @Test
    public void editorShowsThePhotoOpensTheChosenActionAndShowsTheSavedResult() throws Exception {
        Uri uri = TestMediaStore.add(false, "DCIM/CameraDV/fun/photo/", photo.getPath(), 1000);
        ActivityController<ImageEditActivity> controller = Robolectric.buildActivity(ImageEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class).putExtra("uri", uri)).setup();
        ImageEditActivity editor = controller.get();
        PhotoView cover = editor.findViewById(R.id.pv_cover);
        assertEquals(40, cover.getDrawable().getIntrinsicWidth());

        RecyclerView actions = editor.findViewById(R.id.rlv_action);
        // The first tab offers one action, the crop screen, which shows the photo's size.
        assertEquals(1, actions.getAdapter().getItemCount());
        firstAction(actions).performClick();
        ImageEditClipActivity clip = startFrom(editor, ImageEditClipActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("w:40  h:30", ((TextView) clip.findViewById(R.id.tv_size)).getText().toString());

        ((View) editor.findViewById(R.id.ll_tab_2).getParent()).performClick();
        // The second tab holds six actions, and its first opens the brightness effect.
        assertEquals(6, actions.getAdapter().getItemCount());
        firstAction(actions).performClick();
        ImageEditEffectActivity effect = startFrom(editor, ImageEditEffectActivity.class);
        assertEquals(editor.getString(R.string.editor_tools_brightness), effect.getSupportActionBar().getTitle());

        // The SeekBar turns brightness up; Done writes the filtered JPEG over the source.
        ((SeekBar) effect.findViewById(R.id.sb_seekbar)).setProgress(75);
        effect.findViewById(R.id.iv_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(effect.isFinishing());
        Bitmap saved = BitmapFactory.decodeFile(photo.getPath());
        assertEquals(40, saved.getWidth());
        int red = Color.red(saved.getPixel(20, 15));
        // The grey red value of 100 brightened at progress 75 must end up between 200 and 240.
        assertTrue("brightened to " + red, red > 200 && red < 240);

        // Back on the editor, the saved picture is read again.
        writeJpeg(photo, 20, 10, Color.WHITE);
        // Pausing and resuming the editor reloads the file, so the 20-pixel-wide rewrite is now
        // what it shows.
        controller.pause().resume();
        assertEquals(20, cover.getDrawable().getIntrinsicWidth());
        assertFalse(ImageEditEffectActivity.refreshImage);
    }

    @Test
    public void cropScreenSavesTheFramedPartAndTheEditorShowsIt() throws Exception {
        writeJpeg(photo, 120, 80, Color.rgb(100, 100, 100));
        Uri uri = TestMediaStore.add(false, "DCIM/CameraDV/fun/photo/", photo.getPath(), 1000);
        ActivityController<ImageEditActivity> controller = Robolectric.buildActivity(ImageEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class).putExtra("uri", uri)).setup();
        firstAction(controller.get().findViewById(R.id.rlv_action)).performClick();
        ImageEditClipActivity clip = startFrom(controller.get(), ImageEditClipActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        // Drags the frame's bottom-right corner up and left by a quarter of the picture.
        GestureCropImageView image = ((UCropView) clip.findViewById(R.id.ucv_cover)).getCropImageView();
        // Maps the picture's 120 by 80 pixel bounds through the image matrix to find its
        // bottom-right corner on screen.
        RectF shown = new RectF(0, 0, 120, 80);
        image.getImageMatrix().mapRect(shown);
        // Screen pixels per picture pixel, so the drag can be given in picture pixels.
        float scale = image.getCurrentScale();
        OverlayView overlay = ((UCropView) clip.findViewById(R.id.ucv_cover)).getOverlayView();
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, shown.right, shown.bottom, 0));
        // Moves the corner in by 30 by 20 picture pixels, a quarter of 120 and of 80, so the frame
        // becomes 90 by 60.
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, shown.right - 30 * scale, shown.bottom - 20 * scale, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, shown.right - 30 * scale, shown.bottom - 20 * scale, 0));
        assertEquals("w:90  h:60", ((TextView) clip.findViewById(R.id.tv_size)).getText().toString());

        clip.findViewById(R.id.iv_done).performClick();
        assertTrue(clip.isFinishing());
        Bitmap saved = BitmapFactory.decodeFile(photo.getPath());
        // Done wrote only the framed part over the source file.
        assertEquals(90, saved.getWidth());
        assertEquals(60, saved.getHeight());
        controller.pause().resume();
        assertEquals(90, ((PhotoView) controller.get().findViewById(R.id.pv_cover)).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void everyEffectCodeHasItsTitleAndChangesThePicture() throws Exception {
        // Each code must give its own title, not the app name, and a visible change.
        for (int code : new int[]{4, 5, 6, 7, 8, 9, 18, 19, 20, 21, 22}) {
            // Two colours side by side, so the edge filters have an edge to work on.
            Bitmap two = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            two.eraseColor(Color.rgb(200, 60, 30));
            for (int y = 0; y < 8; y++) for (int x = 4; x < 8; x++) two.setPixel(x, y, Color.rgb(40, 120, 220));
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // PNG is lossless, so the pixels read back match the bitmap the diff is taken
                // against.
                two.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditEffectActivity.class)
                    .putExtra("path", photo.getPath()).putExtra("effect_type", code);
            ImageEditEffectActivity effect = Robolectric.buildActivity(ImageEditEffectActivity.class, intent).setup().get();
            assertFalse("code " + code, effect.getString(R.string.app_name).equals(String.valueOf(effect.getSupportActionBar().getTitle())));
            ((SeekBar) effect.findViewById(R.id.sb_seekbar)).setProgress(90);
            effect.findViewById(R.id.iv_done).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Bitmap saved = BitmapFactory.decodeFile(photo.getPath());
            // Sums the absolute red, green and blue differences over all 64 pixels. The bar of 64
            // * 15 = 960 means an average of more than 15 per pixel.
            int diff = 0;
            for (int y = 0; y < 8; y++) {
                for (int x = 0; x < 8; x++) {
                    int before = two.getPixel(x, y), after = saved.getPixel(x, y);
                    diff += Math.abs(Color.red(before) - Color.red(after)) + Math.abs(Color.green(before) - Color.green(after)) + Math.abs(Color.blue(before) - Color.blue(after));
                }
            }
            assertTrue("code " + code + " diff " + diff, diff > 64 * 15);
        }
    }
}
