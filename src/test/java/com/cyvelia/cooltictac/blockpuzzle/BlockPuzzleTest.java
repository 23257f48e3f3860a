package com.cyvelia.cooltictac.blockpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.cyvelia.cooltictac.MainMenuActivity;
import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.blockpuzzle.game.GameEngineBuilder;
import com.cyvelia.cooltictac.blockpuzzle.game.PB_MainActivity;
import com.cyvelia.cooltictac.blockpuzzle.game.PBmenuActivity;
import com.cyvelia.cooltictac.blockpuzzle.gamepiece.GamePiece;
import com.cyvelia.cooltictac.blockpuzzle.gamestate.Spielstand;
import com.cyvelia.cooltictac.blockpuzzle.gamestate.SpielstandDAO;
import com.cyvelia.cooltictac.blockpuzzle.global.AbstractDAO;
import com.cyvelia.cooltictac.blockpuzzle.playingfield.FilledRows;
import com.cyvelia.cooltictac.blockpuzzle.playingfield.PlayingField;
import com.cyvelia.cooltictac.blockpuzzle.playingfield.PlayingFieldView;
import com.cyvelia.cooltictac.blockpuzzle.playingfield.QPosition;
import com.cyvelia.cooltictac.blockpuzzle.playingfield.gravitation.GravitationData;
import com.google.android.gms.ads.AdRequest;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The block puzzle: its menu, the game screen in both modes, and the rules of its engine. */
@RunWith(RobolectricTestRunner.class)
public class BlockPuzzleTest {

    @Before
    public void sounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @After
    public void noFill() {
        AdRequest.setTestFill(false);
    }

    // ---- helpers ----

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A field of n x n cells, rows top to bottom; '#' a red block, '.' empty. */
    private static String field(String... rows) {
        return String.join("", rows).replace('#', '1').replace('.', '0');
    }

    private static String rows(int n, String row) {
        String[] rows = new String[n];
        Arrays.fill(rows, row);
        return field(rows);
    }

    /** Saves a game of the given size, as a pause would. */
    private static void save(int blocks, String field, String pieces, int score) {
        AbstractDAO.init(RuntimeEnvironment.getApplication());
        GameEngineBuilder.blocks = blocks;
        Spielstand ss = new Spielstand();
        ss.setField(field);
        ss.setPieces(pieces);
        ss.setScore(score);
        ss.setMoves(3);
        new SpielstandDAO().save(ss, false);
    }

    private static Spielstand saved() {
        return new SpielstandDAO().load(false);
    }

    /** Main menu -> block puzzle -> its menu. */
    private static PBmenuActivity menu() {
        MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        main.findViewById(R.id.pb_new_game_button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PBmenuActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PBmenuActivity.class, intent).setup().get();
    }

    private static ActivityController<PB_MainActivity> game(int button) {
        PBmenuActivity menu = menu();
        menu.findViewById(button).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        ActivityController<PB_MainActivity> controller = Robolectric.buildActivity(PB_MainActivity.class, intent).setup();
        idle(1500);
        return controller;
    }

    private static PB_MainActivity relaxed() {
        return game(R.id.pb_new_game_button).get();
    }

    /** Drops the piece of a holder so that its top left cell lands on (x, y). */
    private static boolean drop(PB_MainActivity game, int index, int x, int y) {
        GamePiece piece = game.getGamePieceView(index).getGamePiece();
        float cell = PlayingFieldView.w / GameEngineBuilder.blocks;
        DragEvent event = DragEvent.obtain(DragEvent.ACTION_DROP, (x + 0.5f) * cell,
                (y + 2.5f + piece.getMaxY() - piece.getMinY()) * cell, 0, 0, 0, null,
                new ClipDescription("index", new String[] { ClipDescription.MIMETYPE_TEXT_PLAIN }),
                ClipData.newPlainText("index", Integer.toString(index)), null, null, false);
        return game.playingFieldView.dispatchDragEvent(event);
    }

    private static String text(PB_MainActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // ---- menu ----

    @Test
    public void menuMusicToggleAndHome() {
        PBmenuActivity menu = menu();
        menu.findViewById(R.id.music_onoff).performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(menu).getBoolean("bkg_music_menu", true));
        assertFalse(menu.musicOn);
        menu.onClickHome(null);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void relaxedIsTenByTenAndTurnsPieces() {
        PB_MainActivity game = relaxed();
        assertEquals(10, GameEngineBuilder.blocks);
        assertTrue(PB_MainActivity.mGame_mode_relaxed);
        assertEquals(View.VISIBLE, game.placeholder1.getVisibility());
        GamePiece piece = game.getGamePieceView(1).getGamePiece();
        assertNotNull(piece);
        game.getGamePieceView(1).performClick(); // no listener: a tap goes through the touch listener
        game.getGamePieceView(1).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 10, 10, 0));
        game.getGamePieceView(1).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 1, 10, 10, 0));
        assertEquals(piece.rotate().toString(), game.getGamePieceView(1).getGamePiece().toString());
    }

    @Test
    public void challengeIsEightByEightWithoutTurnOrUndo() {
        save(8, rows(8, "........"), "0:0/0,0/1;;;", 0);
        PB_MainActivity game = game(R.id.pb_challenge_button).get();
        assertEquals(8, GameEngineBuilder.blocks);
        assertFalse(PB_MainActivity.mGame_mode_relaxed);
        game.getGamePieceView(1).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 10, 10, 0));
        game.getGamePieceView(1).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 1, 10, 10, 0));
        assertEquals("0:0/0,0/1", game.getGamePieceView(1).getGamePiece().toString());
        assertTrue(drop(game, 1, 7, 6));
        idle(2000);
        assertEquals(field("........", "........", "........", "........", "........", "........", ".......#",
                ".......#"), saved().getField());
        assertEquals(View.INVISIBLE, game.findViewById(R.id.undo).getVisibility());
    }
}
