package com.cyvelia.cooltictac.sudoku;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The saved Sudoku game: one row of the table saved_game, with the columns named by
 * SavedGame.toContentValues().
 */
public class SudokuDbHelper extends SQLiteOpenHelper {

    public SudokuDbHelper(Context context) {
        super(context, "sudoku.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE saved_game (status INTEGER, difficulty INTEGER, elapsedSeconds INTEGER,"
                + " solutionString TEXT, gridString TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
