/*
 * Starts whichever activity the merged manifest marks as launcher and lets the main looper run
 * pending work. It then writes the activity's class name and a text dump of the visible view tree
 * to screen.txt, and draws the decor view into screen.png. Both files go under target/start,
 * relative to the working directory. dump walks the tree depth-first, one line per visible view.
 */
package com.pelvino.cameradv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * The README's start command (not part of the test run): starts the manifest's application and
 * launcher Activity in Robolectric and writes what the screen shows to target/start/screen.txt
 * (the view tree) and target/start/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolved from the manifest, so the started class follows the launcher entry; if none is
        // declared the intent is null and the next line throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches the window so the views are laid out with real sizes, which the
        // bitmap below needs.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        // Runs messages posted during startup before the screen is captured.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();

        File dir = new File("target/start");
        // The result is ignored; if the directory cannot be made, the writers below throw.
        dir.mkdirs();
        try (PrintWriter out = new PrintWriter(new File(dir, "screen.txt"), "UTF-8")) {
            out.println(activity.getClass().getName());
            dump(root, "", out);
        }
        // createBitmap throws when a dimension is zero, so the root must have been laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(dir, "screen.png"))) {
            // Quality 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Screen written to " + dir.getAbsolutePath() + "/screen.txt and screen.png");
    }

    private static void dump(View view, String indent, PrintWriter out) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // IDs without a resource entry, such as generated ones, make getResourceEntryName
            // throw; the raw number is printed instead.
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(view.getId());
            }
        }
        // Only non-empty text is quoted, giving lines such as TextView #title "Hello" [300x60].
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        line.append(" [").append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of depth adds two spaces of indent.
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
