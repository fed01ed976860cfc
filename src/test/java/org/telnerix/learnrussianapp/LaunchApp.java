/*
 * Runs the app as a launcher would, under Robolectric. It asks the package manager for every
 * activity answering the main launcher intent and builds and sets up each one. It then lets the
 * main looper run for 100 ms, walks the decor view into a text report and draws the view into a
 * PNG. describe flattens the view tree, writing each visible non-empty text on its own line and
 * each list row as a single line. All output goes under target/launch.
 */
package org.telnerix.learnrussianapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The app's start here (not a test): Robolectric launches each launcher activity of the manifest,
 * as Android would. target/launch/screens.txt lists the texts that each one shows, a line for
 * each row of its lists, and target/launch/NAME.png is its screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this app's own launcher activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        File dir = new File("target/launch");
        dir.mkdirs();
        StringBuilder report = new StringBuilder();
        for (ResolveInfo launcher : app.getPackageManager().queryIntentActivities(main, 0)) {
            String name = launcher.activityInfo.name;
            // The intent names the resolved class, so the activity receives what a launcher would
            // send.
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
                    new Intent(main).setClassName(app, name)).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View screen = activity.getWindow().getDecorView();
            report.append("== ").append(name).append('\n');
            describe(screen, report);
            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shot));
            // The file takes the activity's class name relative to the package, so each launcher
            // activity gets its own file.
            try (FileOutputStream png = new FileOutputStream(new File(dir, activity.getLocalClassName() + ".png"))) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        }
        Files.writeString(new File(dir, "screens.txt").toPath(), report);
    }

    private static void describe(View view, StringBuilder report) {
        // A view that is not VISIBLE is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ListView || view instanceof RecyclerView) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                StringBuilder row = new StringBuilder();
                describe(((ViewGroup) view).getChildAt(i), row);
                // Each row is described into its own buffer, then its lines are joined with " | ".
                // For example, a row with the texts Hello and Konnichiwa becomes "- Hello |
                // Konnichiwa".
                report.append("  - ").append(row.toString().trim().replace("\n", " | ")).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), report);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            report.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof com.google.android.gms.ads.AdView) {
            report.append("[banner ad]\n");
        }
    }
}
