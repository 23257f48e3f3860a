package com.cyvelia.cooltictac.mines;

import android.graphics.Typeface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MinesScratchTimingTest {
    @Test
    public void time() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        for (int i = 0; i < 3; i++) {
            long t0 = System.nanoTime();
            Typeface.createFromAsset(RuntimeEnvironment.getApplication().getAssets(), "fonts/lcd2mono.ttf");
            long t1 = System.nanoTime();
            Robolectric.buildActivity(MinesweeperGame.class).setup().get();
            long t2 = System.nanoTime();
            Robolectric.buildActivity(MSmenuActivity.class).setup().get();
            long t3 = System.nanoTime();
            MinesweeperGame g = Robolectric.buildActivity(MinesweeperGame.class).setup().get();
            long t4 = System.nanoTime();
            for (int k = 0; k < 121; k++) new app.tictac.game.mines.MineBlock(g);
            long t5 = System.nanoTime();
            for (int k = 0; k < 121; k++) new android.widget.TextView(g);
            long t6 = System.nanoTime();
            g.restartGame();
            long t7 = System.nanoTime();
            System.out.println("TIMING blocks " + (t5 - t4) / 1000000 + " tv " + (t6 - t5) / 1000000 + " restart " + (t7 - t6) / 1000000);
            System.out.println("TIMING font " + (t1 - t0) / 1000000 + " game " + (t2 - t1) / 1000000 + " menu " + (t3 - t2) / 1000000);
        }
    }
}
