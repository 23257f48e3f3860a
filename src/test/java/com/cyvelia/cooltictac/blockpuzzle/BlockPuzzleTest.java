/*
 * Tests the block puzzle at two levels: through its activities, reached from the main menu, and
 * through the engine classes PlayingField, GamePiece and GravitationData used directly.
 * Game-screen tests first write a game with SpielstandDAO, so the activity starts from a known
 * field and pieces. They then send synthetic drag-drop and touch events and read back what the DAO
 * saved. Fields are strings with one digit per cell, row by row, and pieces are a leading number,
 * a colon and x/y cell pairs, with ';' separating the holder slots. GameEngineBuilder.blocks is
 * static and is shared between the save helper and the activities.
 */
package com.cyvelia.cooltictac.blockpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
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
        // Every sound gets a length of 60 seconds, longer than any idle in these tests.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void noFill() {
        // Test fill is static, so it is turned off after each test to keep it from reaching the
        // next one.
        AdRequest.setTestFill(false);
    }

    // ---- helpers ----

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A field of n x n cells, rows top to bottom; '#' a red block, '.' empty. */
    private static String field(String... rows) {
        // '#' becomes '1' and '.' becomes '0', e.g. field("#.", ".#") gives "1001"; other digits
        // pass through unchanged, as the colour-2 row in the clearing test shows.
        return String.join("", rows).replace('#', '1').replace('.', '0');
    }

    private static String rows(int n, String row) {
        String[] rows = new String[n];
        // e.g. rows(2, "..") gives "0000"; the result is joined with field() output to build mixed
        // fields.
        Arrays.fill(rows, row);
        return field(rows);
    }

    /** Saves a game of the given size, as a pause would. */
    private static void save(int blocks, String field, String pieces, int score) {
        // The DAO layer needs the application context before any DAO is used.
        AbstractDAO.init(RuntimeEnvironment.getApplication());
        // The static board size is set to the size of the game being saved before that game is
        // written.
        GameEngineBuilder.blocks = blocks;
        Spielstand ss = new Spielstand();
        ss.setField(field);
        ss.setPieces(pieces);
        ss.setScore(score);
        ss.setMoves(3);
        // load(false) in saved() uses the same flag, so it reads back this game or whatever the
        // activity saved later.
        new SpielstandDAO().save(ss, false);
    }

    private static Spielstand saved() {
        // Returns null once the saved game has been deleted by a new game.
        return new SpielstandDAO().load(false);
    }

    /** Main menu -> block puzzle -> its menu. */
    private static PBmenuActivity menu() {
        MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // This button on the main menu opens the puzzle menu; a button with the same id on that
        // menu starts the relaxed game.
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
        // 1500 ms let the game screen finish starting before a test acts on it.
        idle(1500);
        return controller;
    }

    private static PB_MainActivity relaxed() {
        return game(R.id.pb_new_game_button).get();
    }

    /** Drops the piece of a holder so that its top left cell lands on (x, y). */
    private static boolean drop(PB_MainActivity game, int index, int x, int y) {
        GamePiece piece = game.getGamePieceView(index).getGamePiece();
        // The drop point is given in dp cells: x is the centre of column x, and y is shifted down
        // by 2.5 cells plus the piece's height span. For example, on 8 x 8 a vertical pair dropped
        // at (7,6) gives (7.5, 9.5) cells and fills (7,6) and (7,7).
        float cell = PlayingFieldView.widthDp / GameEngineBuilder.blocks;
        DragEvent event = DragEvent.obtain(DragEvent.ACTION_DROP, (x + 0.5f) * cell,
                (y + 2.5f + piece.getMaxY() - piece.getMinY()) * cell, 0, 0, 0, null,
                new ClipDescription("index", new String[] { ClipDescription.MIMETYPE_TEXT_PLAIN }),
                ClipData.newPlainText("index", Integer.toString(index)), null, null, false);
        // The result of the drop is returned so that tests can assert a valid drop.
        return game.playingFieldView.dispatchDragEvent(event);
    }

    private static void tap(PB_MainActivity game, int index) {
        View piece = game.getGamePieceView(index);
        // A DOWN and an UP at the same point form a tap, which turns the piece in relaxed mode and
        // leaves it as it is in challenge mode.
        piece.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        piece.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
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
        save(10, rows(10, ".........."), "0:0/0,1/0;;;", 0);
        PB_MainActivity game = relaxed();
        assertEquals(10, GameEngineBuilder.blocks);
        assertTrue(PB_MainActivity.mGame_mode_relaxed);
        assertEquals(View.VISIBLE, game.placeholder1.getVisibility());
        tap(game, 1);
        // The horizontal pair 0/0,1/0 is turned into the vertical pair 0/0,0/1.
        assertEquals("0:0/0,0/1", game.getGamePieceView(1).getGamePiece().toString());
    }

    @Test
    public void challengeIsEightByEightWithoutTurnOrUndo() {
        save(8, rows(8, "........"), "0:0/0,0/1;;;", 0);
        PB_MainActivity game = game(R.id.pb_challenge_button).get();
        assertEquals(8, GameEngineBuilder.blocks);
        assertFalse(PB_MainActivity.mGame_mode_relaxed);
        tap(game, 1);
        assertEquals("0:0/0,0/1", game.getGamePieceView(1).getGamePiece().toString());
        assertTrue(drop(game, 1, 7, 6));
        idle(2000);
        assertEquals(field("........", "........", "........", "........", "........", "........", ".......#",
                ".......#"), saved().getField());
        // Challenge mode keeps the undo button hidden even after a move.
        assertEquals(View.INVISIBLE, game.findViewById(R.id.undo).getVisibility());
    }

    // ---- game screen ----

    @Test
    public void pieceIsPlacedOrRefusedAndHoldersRefill() {
        save(10, rows(10, ".........."), "0:0/0,1/0;;;", 0);
        PB_MainActivity game = relaxed();
        // At x=9 the second cell would land on x=10, outside the field, so the piece stays in its
        // holder and nothing is scored.
        drop(game, 1, 9, 0); // one cell over the edge
        assertEquals("0:0/0,1/0", game.getGamePieceView(1).getGamePiece().toString());
        assertEquals(0, saved().getScore());

        drop(game, 1, 8, 0);
        idle(2000);
        assertEquals("2", text(game, R.id.game_score_textview));
        // The two-cell piece scores 2, and the move counter goes from the saved 3 to 4.
        assertEquals("4", text(game, R.id.moves_counter));
        assertEquals(field("........##") + rows(9, ".........."), saved().getField());
        // Every holder holds a piece again after the only piece was placed.
        for (int i = 1; i <= 3; i++) assertNotNull(game.getGamePieceView(i).getGamePiece());
    }

    @Test
    public void rowClearsScoresAndTheCellsAboveFall() {
        // Row 9 is full except x=0, and a block sits at (5,8); dropping a single cell at (0,9)
        // completes the row, which shows "+11".
        save(10, rows(8, "..........") + field(".....#....", ".#########"), "0:0/0;0:0/0;;", 0);
        PB_MainActivity game = relaxed();
        drop(game, 1, 0, 9);
        assertEquals("+11", text(game, R.id.score_plus));
        assertEquals(View.VISIBLE, game.findViewById(R.id.lottanim_rowcomplete).getVisibility());
        assertEquals(rows(8, "..........") + field(".....#....", ".........."), saved().getField());
        // Straight after the clear the block at (5,8) still hangs, and row 9 is saved as a row
        // that is still to fall.
        assertEquals("9", saved().getGravitationRows());

        idle(1300); // the fresh engine lets the cell fall
        // After that wait the block has dropped from row 8 to row 9, and no rows are pending any
        // more.
        assertEquals(rows(9, "..........") + field(".....#...."), saved().getField());
        assertEquals("", saved().getGravitationRows());
        assertEquals("11", text(game, R.id.game_score_textview));
    }

    /** Empty cells where (x + y) % 3 == 0: no two of them touch, so only single cells fit. */
    private static String holes() {
        // Neighbouring cells differ by one in x or y, so their sums cannot both be multiples of 3;
        // row 0, for example, has holes at x = 0, 3, 6 and 9.
        StringBuilder field = new StringBuilder();
        for (int y = 0; y < 10; y++)
            for (int x = 0; x < 10; x++) field.append((x + y) % 3 == 0 ? '0' : '1');
        return field.toString();
    }

    @Test
    public void gameIsLostWhenNoPieceFitsAndNewGameNeedsNoConfirm() {
        // Holder 1 has a single cell and holder 2 a horizontal pair; (0,0) is a hole, so the
        // single cell fits there, the pair then fits nowhere and the game is lost, with 40 points
        // becoming 41 and 3 moves becoming 4.
        save(10, holes(), "0:0/0;0:0/0,1/0;;", 40);
        PB_MainActivity game = relaxed();
        assertFalse(game.gameOver);
        drop(game, 1, 0, 0);
        idle(4000);
        assertTrue(game.gameOver);
        assertEquals(View.VISIBLE, game.findViewById(R.id.game_over_banner).getVisibility());
        AlertDialog dialog = dialog();
        assertTrue(dialog.isShowing());
        assertEquals("41", ((TextView) dialog.findViewById(R.id.score)).getText().toString());
        assertEquals("4", ((TextView) dialog.findViewById(R.id.moves)).getText().toString());
        // The final score is also stored as the block puzzle high score.
        assertEquals(41, PreferenceManager.getDefaultSharedPreferences(game).getInt("bp_high_score", 0));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.submitScore).getVisibility());
        dialog.findViewById(R.id.showLeaderboard).performClick();
        // The leaderboard intent carries the relaxed-mode leaderboard string resource as "lb_id".
        assertEquals(R.string.leaderboard_block_puzzle__relax, shadowOf(game).getNextStartedActivity().getIntExtra("lb_id", 0));

        // a lost game restarts without asking
        dialog.dismiss();
        game.findViewById(R.id.reset).performClick();
        // No confirmation appears; the latest dialog is still the dismissed game-over dialog, and
        // the saved game has been deleted.
        assertEquals(dialog, dialog());
        assertFalse(game.gameOver);
        assertEquals(View.INVISIBLE, game.findViewById(R.id.game_over_banner).getVisibility());
        assertNull(saved());
    }

    @Test
    public void newGameAsksFirst() {
        save(10, field("#.........") + rows(9, ".........."), "0:0/0;;;", 5);
        PB_MainActivity game = relaxed();
        game.findViewById(R.id.reset).performClick();
        assertNotNull(saved()); // only asked so far
        // Only the positive button deletes the save and resets the score.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertNull(saved());
        assertEquals("0", text(game, R.id.game_score_textview));
    }

    @Test
    public void undoTakesBackTheLastMove() {
        save(10, rows(10, ".........."), "0:0/0;3:0/0;;", 0);
        PB_MainActivity game = relaxed();
        game.findViewById(R.id.undo).performClick();
        // Before any move there is nothing to undo, so only a toast appears.
        assertEquals(game.getString(R.string.no_undo), ShadowToast.getTextOfLatestToast());

        drop(game, 1, 4, 4);
        idle(2000);
        assertEquals(View.VISIBLE, game.findViewById(R.id.undo).getVisibility());
        // Holder 1 stays empty after the drop because holder 2 still holds its piece.
        assertNull(game.getGamePieceView(1).getGamePiece());
        game.findViewById(R.id.undo).performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1000);
        assertEquals(rows(10, ".........."), saved().getField());
        // Undo restores the empty field, the piece in holder 1 and the score of 0, and hides the
        // undo button again.
        assertEquals("0:0/0", game.getGamePieceView(1).getGamePiece().toString());
        assertEquals("0", text(game, R.id.game_score_textview));
        assertEquals(View.INVISIBLE, game.findViewById(R.id.undo).getVisibility());
    }

    @Test
    public void gameIsSavedOnPauseAndRestored() {
        save(10, field("...#......") + rows(9, ".........."), "2:0/0,1/0;;;", 7);
        ActivityController<PB_MainActivity> controller = game(R.id.pb_new_game_button);
        PB_MainActivity game = controller.get();
        assertEquals("7", text(game, R.id.game_score_textview));
        // The saved 7 points and 3 moves are shown as they were stored.
        assertEquals("3", text(game, R.id.moves_counter));
        tap(game, 1);
        controller.pause();
        // Pausing writes the pieces as they are at that moment, including the turn just made by
        // the tap.
        assertEquals("2:0/0,0/1;;;", saved().getPieces());
        assertEquals(field("...#......") + rows(9, ".........."), saved().getField());
    }

    /** Reaches the database that the DAOs write to. */
    private static class Probe extends AbstractDAO {
        android.database.sqlite.SQLiteDatabase database() {
            // Subclassing AbstractDAO here gives the test access to getDatabase().
            return getDatabase();
        }
    }

    @Test
    public void eachVisitClosesTheDatabaseOfTheVisitBefore() {
        relaxed();
        android.database.sqlite.SQLiteDatabase first = new Probe().database();
        relaxed();
        // Starting the second game closed the database handle the first game had used.
        assertFalse(first.isOpen());
        assertTrue(new Probe().database().isOpen());
    }

    @Test
    public void musicToggleIsStored() {
        PB_MainActivity game = relaxed();
        game.findViewById(R.id.music_onoff).performClick();
        // The game keeps its own music key, separate from the menu's "bkg_music_menu".
        assertFalse(PreferenceManager.getDefaultSharedPreferences(game).getBoolean("bkg_music_blockpuz", true));
        assertEquals(R.drawable.ico_nosound,
                shadowOf(((android.widget.ImageView) game.findViewById(R.id.music_onoff)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backLeavesAtOnceOrAfterTheAdPastTwoMinutes() {
        PB_MainActivity early = relaxed();
        early.onBackPressed();
        // Shortly after a game starts, back finishes the activity at once.
        assertTrue(early.isFinishing());

        PB_MainActivity game = relaxed();
        AdRequest.setTestFill(true);
        game.findViewById(R.id.reset).performClick(); // a new game loads an ad
        idle(100);
        // Moving the start time back 121 s makes the game look older than two minutes without
        // waiting.
        game.gameStartTime -= 121000;
        game.onBackPressed();
        assertTrue(game.bInterstitialShownOnce);
        assertFalse(game.isFinishing());
        // The test ad closes during this idle, and the activity finishes after it.
        idle(100); // the ad closes
        assertTrue(game.isFinishing());
    }

    // ---- engine rules ----

    @Test
    public void piecesTurnAndAreWrittenAsRead() {
        GamePiece corner = GamePiece.parse("4:0/0,1/0,2/0,0/1,0/2");
        // Each cell (x, y) becomes (maxY − y, x), in the same order: for this corner maxY is 2, so
        // (0,0) becomes (2,0) and (0,2) becomes (0,0); the leading number stays.
        assertEquals("4:2/0,2/1,2/2,1/0,0/0", corner.rotate().toString());
        assertEquals(corner.toString(), corner.rotate().rotate().rotate().rotate().toString());
        // The flat bar has maxY 0, so it turns into a column at x 0.
        assertEquals("0:0/0,0/1,0/2", GamePiece.parse("0:0/0,1/0,2/0").rotate().toString());
        assertNull(GamePiece.parse(""));
    }

    @Test
    public void pieceFitsOnlyInsideOnEmptyCells() {
        PlayingField field = new PlayingField(8);
        field.load(field("#.......") + rows(7, "........"));
        GamePiece bar = GamePiece.parse("0:0/0,1/0,2/0");
        // At (5,7) the bar covers x 5 to 7 on the last row; at (6,7) it reaches x 8, outside, and
        // at (0,0) it hits the block, and the negative x and y = 8 fall outside too.
        assertTrue(field.match(bar, new QPosition(5, 7)));
        assertFalse(field.match(bar, new QPosition(6, 7)));
        assertFalse(field.match(bar, new QPosition(-1, 3)));
        assertFalse(field.match(bar, new QPosition(0, 0)));
        assertFalse(field.match(bar, new QPosition(2, 8)));
        // Every row alternates block and gap, so a horizontal bar fits nowhere, while the turned
        // vertical bar fits in an empty column.
        field.load(rows(8, "#.#.#.#."));
        assertFalse(field.matchAnywhere(bar));
        assertTrue(field.matchAnywhere(bar.rotate()));
    }

    @Test
    public void fullRowsAndColumnsAreFoundAndCleared() {
        PlayingField field = new PlayingField(8);
        field.load(field("......#.", "########", "......#.", "......#.", "......#.", "......#.", "......#.", "......#."));
        FilledRows full = field.getFilledRows();
        assertEquals(Arrays.asList(1), full.getYlist());
        assertEquals(Arrays.asList(6), full.getXlist());
        // Row 1 and column 6 are full; the exclusions hold 8 positions, among them (6,0) of that
        // column.
        assertEquals(8, full.getExclusions().size());
        assertTrue(full.getExclusions().contains(new QPosition(6, 0)));
        assertTrue(field.clear(full)); // all red
        assertTrue(field.isEmpty());

        field.load(field("........", "1111111" + "2", "........", "........", "........", "........", "........", "........"));
        // A row that holds one block of colour 2 still makes clear return false, although the row
        // is emptied all the same.
        assertFalse(field.clear(field.getFilledRows())); // one block of another colour
        assertTrue(field.isEmpty());
    }

    @Test
    public void cellsAboveClearedRowsFallButNotExcludedOnes() {
        PlayingField field = new PlayingField(8);
        field.load(field("#.......", ".#...#..", "........", "........", "........", "........", "........", "........"));
        GravitationData gravitation = new GravitationData();
        gravitation.getRows().addAll(Arrays.asList(3, 5));
        gravitation.getExclusions().add(new QPosition(5, 1));
        // Rows 3 and 5 lie below the blocks at (0,0) and (1,1), so each drops two rows, while the
        // excluded (5,1) stays where it is.
        field.gravitation(gravitation);
        assertEquals(field("........", ".....#..", "#.......", ".#......", "........", "........", "........", "........"),
                field.toString());
    }
}
