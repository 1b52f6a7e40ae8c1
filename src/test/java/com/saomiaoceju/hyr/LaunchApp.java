/*
 * Walks the app without user input. The package manager's launch intent picks the first activity,
 * each activity goes through its full lifecycle, and whatever intent it starts becomes the next
 * screen. The chain stops when an activity starts nothing or after three screens. Native graphics
 * mode is needed so that drawing the decor view into a bitmap gives real pixels.
 */
package com.saomiaoceju.hyr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the manifest's launcher under Robolectric, follows the screen it opens, prints each
 * screen's visible texts and saves a screenshot of each under target/screenshots.
 * Not matched by surefire's default includes: run it with `mvn -q test -Dtest=LaunchApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 1; intent != null && screen <= 3; screen++) {
            // Throws if the launch target is not an Activity subclass.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Runs posted main-looper work so that text set after creation is in place before the
            // dump and the drawing.
            ShadowLooper.idleMainLooper();
            System.out.println("== screen " + screen + ": " + cls.getName() + ", title \"" + activity.getTitle() + "\"");
            dump(activity.getWindow().getDecorView());
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/screenshots/screen" + screen + ".png");
            // The path is relative to the working directory, and resolving it first gives mkdirs a
            // concrete parent.
            out.getAbsoluteFile().getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("== screenshot " + out.getAbsolutePath());
            // Only the first activity this screen started is followed, and null ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void dump(View view) {
        // An invisible view hides its whole subtree, so the walk stops there. Empty TextViews are
        // not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + view.getClass().getSimpleName() + ": \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
