/*
 * Drives the app's launch path under Robolectric with native graphics. A launcher intent starts
 * the splash screen, and the main looper's fake clock is then advanced so its timed steps run. The
 * test checks that the splash started the main menu and is finishing itself. Each screen, once
 * settled, is drawn into a bitmap and written as a PNG under target/screens.
 */
package com.cyvelia.cooltictac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The start: the launcher opens SplashActivity, whose timeline opens the main menu; saves a PNG of each screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /** Robolectric's MediaPlayer plays a data source only once it is told its length. */
    @Before
    public void sounds() {
        // The 100 ms length is given to every source, so each sound can start and end well inside
        // the time the test idles.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @Test
    public void splashOpensMainMenu() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.cyvelia.cooltictac", SplashActivity.class.getName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // The splash picture is taken after 2500 ms of looper time; the hand-over to the menu is
        // only checked after another 1000 ms, at 3500 ms in total.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        save(splash.get(), "splash");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Robolectric only records startActivity calls, so the intent is read back here and the
        // menu is built from that same intent further down.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // The extra 1000 ms of idling lets the menu's own posted work run before its screen is
        // drawn.
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        save(menu, "main_menu");
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // setup() has already taken the activity through resume and layout, so the decor view has
        // a real size; a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
