/*
 * Walks the app from its launcher activity, one screen per launch, until it reaches a screen that
 * does not finish. start builds each screen from the intent the previous one started, and launch
 * runs it and lets time pass. show prints the screen's visible text and writes a PNG of it.
 * collect gathers that text depth-first.
 */
package com.valvotra.xiaochong;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in its host, Robolectric, against the stub server. It launches the
 * manifest's launcher activity with location permission granted, lets its countdown run and
 * follows it to the main screen, printing the text of each screen reached and saving a PNG of it
 * under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("stub server at " + server.baseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = launch(intent);
        // A finishing screen has handed over, so the loop follows the intent it started. It stops
        // at the first screen that stays open.
        while (screen.isFinishing()) {
            intent = shadowOf(screen).getNextStartedActivity();
            assertNotNull("no screen after " + screen.getClass().getSimpleName(), intent);
            screen = launch(intent);
        }
    }

    private static Activity launch(Intent intent) throws Exception {
        // The class comes from the intent's component name, so any activity in the chain can be
        // built. asSubclass throws if the class is not an Activity.
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        // The 2500 ms run is longer than the 2000 ms the splash tests allow for its countdown.
        runFor(2500);
        show(screen);
        return screen;
    }

    private static void show(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("== " + screen.getClass().getSimpleName() + ":" + text);
        // Math.max(1, …) keeps createBitmap from getting a zero size when the decor view has no
        // layout; a 0×0 view gives a 1×1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Images go under target/screens in the working directory, named by simple class name, so
        // a screen reached twice is overwritten.
        File dir = new File(System.getProperty("user.dir"), "target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, screen.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, StringBuilder text) {
        // Hidden or gone views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Empty texts are left out. Each non-empty one is appended as [text], in depth-first
        // order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            text.append(" [").append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), text);
    }
}
