/*
 * Exercises the main game hub under Robolectric: game buttons that open each game's menu, possibly
 * after an interstitial, the music toggle, the exit and rating dialogs, rating, sharing, the
 * leaderboard and the settings screen. Launch count and first-launch time are written to the
 * default preferences before the activity is built, and they decide whether exit shows the plain
 * dialog or the rating prompt. Started activities are read from the activity's shadow queue, and
 * each read consumes one entry.
 */
package com.cyvelia.cooltictac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.cyvelia.cooltictac.blockpuzzle.game.PBmenuActivity;
import com.cyvelia.cooltictac.c4.activity.GameMenuActivity;
import com.cyvelia.cooltictac.leaderboard.GooglePlaySignInActivity;
import com.cyvelia.cooltictac.mines.MSmenuActivity;
import com.cyvelia.cooltictac.sudoku.SudokuMenuActivity;
import com.cyvelia.cooltictac.tetris.Tetris_MenuActivity;
import com.google.android.gms.ads.AdRequest;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The main menu, its exit and rating dialogs, the root settings screen, and the menu's interstitial. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * 86,400,000 ms in one day, used to age the first-launch time.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * The store listing address that the share text and the rate intent must both carry.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.cyvelia.cooltictac";

    @Before
    public void media() {
        // Every media source reports a 100 ms duration and no prepare delay, so the menu music can
        // start at once.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @After
    public void noFill() {
        // Tests that enable ad fill turn it back off so later tests start with no fill.
        AdRequest.setTestFill(false);
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static void idle() {
        // Runs any work the main looper has due within the next 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static MainMenuActivity menu() {
        MainMenuActivity m = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        idle();
        return m;
    }

    private static String started(MainMenuActivity m) {
        Intent next = shadowOf(m).getNextStartedActivity();
        // Gives the started activity's class name, the action for an intent with no component, or
        // null when nothing was started.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    /** Launch count and first-launch time as onCreate will find them. */
    private static void trackers(int launchesBefore, long sinceMsAgo) {
        // The first-launch time is set relative to the current clock, so sinceMsAgo is the age
        // onCreate will compute.
        prefs().edit().putInt("played_times", launchesBefore)
                .putLong("playing_since", System.currentTimeMillis() - sinceMsAgo).commit();
    }

    // ---- game buttons and the interstitial ----

    @Test
    public void eachGameButtonOpensItsMenuWithTheFade() {
        MainMenuActivity m = menu();
        int[] buttons = {R.id.ctt_new_game_button, R.id.c4_new_game_button, R.id.pb_new_game_button,
                R.id.tetris_new_game_button, R.id.ms_new_game_button, R.id.sudoku_game_button};
        Class<?>[] menus = {TicTacMenuActivity.class, GameMenuActivity.class, PBmenuActivity.class,
                Tetris_MenuActivity.class, MSmenuActivity.class, SudokuMenuActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // With no ad fill each tap starts its menu at once with the fade-in transition, and no
            // game is left pending.
            m.findViewById(buttons[i]).performClick();
            assertEquals(menus[i].getName(), started(m));
            assertEquals(R.anim.fade_in, shadowOf(m).getPendingTransitionEnterAnimationResourceId());
        }
        assertEquals(MainMenuActivity.UNSET, m.pendingGame);
    }

    @Test
    public void tappedGameOpensAfterTheInterstitialCloses() {
        AdRequest.setTestFill(true);
        MainMenuActivity m = menu();
        // With fill, the tap only records the game, index 4 for sudoku, and starts nothing until
        // the ad closes.
        m.findViewById(R.id.sudoku_game_button).performClick();
        assertEquals(4, m.pendingGame);
        assertNull(started(m));
        idle();
        assertEquals(SudokuMenuActivity.class.getName(), started(m));
        assertEquals(R.anim.fade_in, shadowOf(m).getPendingTransitionEnterAnimationResourceId());
        assertEquals(MainMenuActivity.UNSET, m.pendingGame);

        // The shown ad is spent: the next tap opens its game at once.
        m.findViewById(R.id.pb_new_game_button).performClick();
        assertEquals(PBmenuActivity.class.getName(), started(m));
    }

    // ---- music ----

    @Test
    public void musicPlaysAndItsToggleIsSavedAndShown() {
        MainMenuActivity m = menu();
        assertTrue(m.musicPlayer.isPlaying());
        ImageView icon = m.findViewById(R.id.music_onoff);
        assertEquals(R.drawable.ico_sound_on, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // The toggle stops the music, saves false and swaps the icon; a new activity reads the
        // saved value and stays silent until toggled back on.
        icon.performClick();
        assertFalse(m.musicPlayer.isPlaying());
        assertFalse(prefs().getBoolean("bkg_music_menu", true));
        assertEquals(R.drawable.ico_nosound, shadowOf(icon.getDrawable()).getCreatedFromResId());

        MainMenuActivity again = menu();
        assertFalse(again.musicPlayer.isPlaying());
        again.findViewById(R.id.music_onoff).performClick();
        assertTrue(again.musicPlayer.isPlaying());
    }

    // ---- exit dialog ----

    @Test
    public void exitDialogNoClosesItYesClosesTheApp() {
        MainMenuActivity m = menu();
        m.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // A second back press while the dialog shows must not open another one.
        m.onBackPressed();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        exit.findViewById(R.id.imgBtnNo).performClick();
        assertFalse(exit.isShowing());
        assertFalse(m.isFinishing());

        m.findViewById(R.id.tic_exit).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        again.findViewById(R.id.imgBtnYes).performClick();
        assertTrue(m.isFinishing());
    }

    @Test
    public void exitDialogRateOpensTheStoreAndShareSendsTheLink() {
        MainMenuActivity m = menu();
        m.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.imgBtnShare).performClick();
        // The share action sends the store address as plain text.
        Intent share = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", share.getType());

        m.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.imgBtnRating).performClick();
        // Rate opens the store address in the store app, records that the user rated and finishes
        // the activity.
        Intent rate = shadowOf(m).getNextStartedActivity();
        assertEquals(STORE, rate.getDataString());
        assertEquals("com.android.vending", rate.getPackage());
        assertTrue(prefs().getBoolean("user_rating_done", false));
        assertTrue(m.isFinishing());
    }

    // ---- rating prompt ----

    private static Dialog exitTap(MainMenuActivity m) {
        m.findViewById(R.id.tic_exit).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void ratingPromptOnlyAfterFiveLaunchesAndTheWait() {
        // onCreate counts this as launch 4, which is too early for the rating prompt.
        trackers(3, 6 * DAY);
        assertNotNull(exitTap(menu()).findViewById(R.id.imgBtnYes));   // 4th launch: exit dialog

        // Launch 5 with only 4 days passed still gets the plain exit dialog.
        trackers(4, 4 * DAY);
        assertNotNull(exitTap(menu()).findViewById(R.id.imgBtnYes));   // 5th launch, wait not over

        // Launch 5 after 6 days gets the rating prompt, so the wait ends between 4 and 6 days.
        trackers(4, 6 * DAY);
        assertNotNull(exitTap(menu()).findViewById(R.id.imgBtnYesSure));

        // Once rated, the plain exit dialog returns whatever the counters say.
        prefs().edit().putBoolean("user_rating_done", true).commit();
        assertNotNull(exitTap(menu()).findViewById(R.id.imgBtnYes));   // rated: never again
    }

    @Test
    public void debugModeShortensTheWaitAndSeventhLogoTapClearsTrackers() {
        // Three minutes is far short of the normal wait, so the plain exit dialog shows.
        trackers(4, 3 * 60 * 1000);
        MainMenuActivity m = menu();
        assertNotNull(exitTap(m).findViewById(R.id.imgBtnYes));
        ShadowDialog.getLatestDialog().dismiss();

        // Five logo taps switch debug mode on; the shortened wait then lets the same
        // three-minute-old launch reach the rating prompt.
        for (int i = 0; i < 5; i++) m.onClickLogo(null);
        assertTrue(m.debugMode);
        assertEquals("Debug Mode Activated, Trackers Cleaerd", ShadowToast.getTextOfLatestToast());
        assertNotNull(exitTap(m).findViewById(R.id.imgBtnYesSure));
        // played_times is 5 because onCreate counted this launch on top of the 4 written before
        // it.
        assertEquals(5, prefs().getInt("played_times", 0));

        // The sixth and seventh taps zero both trackers.
        m.onClickLogo(null);
        m.onClickLogo(null);
        assertEquals(0, prefs().getInt("played_times", -1));
        assertEquals(0, prefs().getLong("playing_since", -1));
    }

    @Test
    public void ratingPromptRateLaterAndCancel() {
        trackers(4, 6 * DAY);
        MainMenuActivity m = menu();
        Dialog prompt = exitTap(m);
        // Rate later closes the prompt, restarts both trackers from zero and keeps the app open.
        prompt.findViewById(R.id.imgBtnNotNow).performClick();
        assertFalse(prompt.isShowing());
        assertEquals(0, prefs().getInt("played_times", -1));
        assertEquals(0, prefs().getLong("playing_since", -1));
        assertFalse(m.isFinishing());

        trackers(4, 6 * DAY);
        m = menu();
        // Cancelling the rating prompt falls through to the plain exit dialog.
        exitTap(m).cancel();
        idle();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.imgBtnYes));
        assertTrue(m.exitDialogShown);

        trackers(4, 6 * DAY);
        m = menu();
        prompt = exitTap(m);
        // Accepting opens the store listing, records the rating and finishes the activity.
        prompt.findViewById(R.id.imgBtnYesSure).performClick();
        assertFalse(prompt.isShowing());
        assertEquals(STORE, shadowOf(m).getNextStartedActivity().getDataString());
        assertTrue(prefs().getBoolean("user_rating_done", false));
        assertTrue(m.isFinishing());
    }

    // ---- rate, leaderboard ----

    @Test
    public void rateWithoutAStoreAppShowsAToastAndStays() {
        MainMenuActivity m = menu();
        // Checking activities makes starting an intent with no handler fail, as on a device
        // without the store app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        m.onClickRating(null);
        assertEquals("Sorry, experiencing technical issues, please try later!", ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());
        // The rated flag is saved even though the store could not be opened.
        assertTrue(prefs().getBoolean("user_rating_done", false));
    }

    @Test
    public void leaderboardOpensSignInWithActionCodeZero() {
        MainMenuActivity m = menu();
        // The leaderboard button opens the sign-in screen with action code 0.
        m.onClickLeaderboard(null);
        Intent next = shadowOf(m).getNextStartedActivity();
        assertEquals(GooglePlaySignInActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("action_code", -1));
    }

    // ---- settings ----

    @Test
    public void settingsHoldTheGameKeysAndAChangeReachesTheGame() {
        // The game activity is built first so it is running when the settings change and its
        // reaction can be checked.
        TicTac_MainActivity game = Robolectric.buildActivity(TicTac_MainActivity.class).setup().get();
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        PreferenceFragmentCompat f = (PreferenceFragmentCompat)
                s.getSupportFragmentManager().findFragmentById(R.id.settings);
        for (String key : new String[] {"bkg_music", "game_music", "play_single"}) {
            // The three switches default to on and difficulty to "1" of four levels.
            assertTrue(key, ((SwitchPreferenceCompat) f.findPreference(key)).isChecked());
        }
        ListPreference difficulty = f.findPreference("game_difficulty");
        assertEquals("1", difficulty.getValue());
        assertEquals(4, difficulty.getEntryValues().length);
        assertEquals("0", ((ListPreference) f.findPreference("animation")).getValue());
        ListPreference ground = f.findPreference("ground_theme");
        assertEquals("6", ground.getValue());

        assertFalse(game.REDUCE_ANIMATION);
        ((ListPreference) f.findPreference("animation")).setValue("1");
        ground.setValue("2");
        assertTrue(game.REDUCE_ANIMATION);
        assertEquals(R.color.hot, TicTac_MainActivity.COLOR_EFFECT_GLOW);

        s.findViewById(R.id.tic_exit).performClick();
        assertTrue(s.isFinishing());
    }
}
