package com.cyvelia.cooltictac.blockpuzzle.global;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the block puzzle's database in the app's own storage; init must be called before a DAO is used.
 */
public abstract class AbstractDAO {

	private static SQLiteOpenHelper helper;

	public static void init(Context context) {
		// made anew for each context, so the database is the one of the running app; the one before is closed
		if (helper != null) {
			helper.close();
		}
		helper = new SQLiteOpenHelper(context.getApplicationContext(), "blockpuzzle.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE spielstand (blocks INTEGER NOT NULL, undo INTEGER NOT NULL, score INTEGER, "
						+ "moves INTEGER, field TEXT, pieces TEXT, gravitation_rows TEXT, gravitation_exclusions TEXT, "
						+ "gravitation_sound INTEGER, PRIMARY KEY (blocks, undo))");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	protected SQLiteDatabase getDatabase() {
		return helper.getWritableDatabase();
	}
}
